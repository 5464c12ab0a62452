/*
 * Once a registrar callback connection exists, reports one added service by passing the device,
 * its description and the channel to addService. A failed connection is only logged with its code,
 * and nothing is retried.
 */
package discovery;

import app.error.ServiceException;
import devicemodel.Device;
import devicemodel.RegistrarApi;
import devicemodel.ServiceDescription2;
import logging.AsyncCall;
import logging.Log2;

public final class ServiceAddedCallback implements AsyncCall.ConnectCallback {
   public final Device device;
   public final ServiceDescription2 description;
   public final String channel;

   public ServiceAddedCallback(Device device, ServiceDescription2 description, String channel) {
      this.device = device;
      this.description = description;
      this.channel = channel;
   }

   @Override
   public final void onConnected(Object callback) throws ServiceException {
      ((RegistrarApi.RegistrarCallback) callback).addService(this.device, this.description, this.channel);
   }

   @Override
   public final void onConnectFailed(int code) {
      Log2.error("RegistrarService", "Failed to connect to service added callback: " + code, null);
   }
}
