/*
 * Runnable that asks the registrar to refresh its services, always as a non-timed refresh.
 */
package discovery;

public final class ServiceRefreshTask implements Runnable {
   public final boolean timed;
   public final Registrar service;

   public ServiceRefreshTask(Registrar service) {
      this.service = service;
      this.timed = false;
   }

   @Override
   public final void run() {
      this.service.refreshServices(this.timed);
   }
}
