/*
 * Once a registrar callback connection exists, tells it that a discoverable has stopped, passing
 * only the service's type. A failed connection only logs its code, using the same message text as
 * the start callback.
 */
package discovery;

import app.error.ServiceException;
import devicemodel.RegistrarApi;
import logging.AsyncCall;
import logging.Log2;

public final class DiscoverableStopCallback implements AsyncCall.ConnectCallback {
   public final Service service;

   public DiscoverableStopCallback(Service service) {
      this.service = service;
   }

   @Override
   public final void onConnected(Object callback) throws ServiceException {
      ((RegistrarApi.RegistrarCallback) callback).onDiscoverableStopped(this.service.getType());
   }

   @Override
   public final void onConnectFailed(int code) {
      Log2.error("RegistrarService", "Failed to connect to discoverable complete callback: " + code, null);
   }
}
