/*
 * Once a registrar callback connection exists, tells it that a discoverable has started, passing
 * only the service's type. A failed connection is logged with its code and dropped.
 */
package discovery;

import devicemodel.RegistrarApi;
import logging.AsyncCall;
import logging.Log2;

public final class DiscoverableStartCallback implements AsyncCall.ConnectCallback {
   public final Service service;

   public DiscoverableStartCallback(Service service) {
      this.service = service;
   }

   @Override
   public final void onConnected(Object callback) {
      ((RegistrarApi.RegistrarCallback) callback).onDiscoverableStarted(this.service.getType());
   }

   @Override
   public final void onConnectFailed(int code) {
      Log2.error("RegistrarService", "Failed to connect to discoverable complete callback: " + code, null);
   }
}
