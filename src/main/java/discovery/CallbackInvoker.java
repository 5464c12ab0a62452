/*
 * Carries one pending notification to a remote discovery listener. The operation code picks the
 * call: a servicesUpdate with the stored service list, or a refreshComplete. Both calls are keyed
 * by the filter id. When the connection fails with code 1006, onError unsubscribes the original
 * callback from its filter.
 */
package discovery;

import app.error.ServiceException;
import app.util.CommonUtils;
import codes.OperationCodes;
import devicemodel.DeviceCallback;
import devicemodel.DiscoveryApi;
import filters.FilterQuery;
import logging.AsyncCall;
import logging.DeviceUtil;
import logging.Log2;

import java.util.List;

public final class CallbackInvoker implements AsyncCall.ServiceCallback<DiscoveryApi.DiscoveryCallback> {
   public final EndpointDiscoveryService owner;
   public final int operation;
   public final DeviceCallback device;
   public final FilterQuery filter;
   public final List services;
   /**
    * The callback exactly as the caller passed it. This differs from device, whose device may have
    * been swapped for the registrar's record, so unsubscribe uses this one to find the
    * subscription.
    */
   public final DeviceCallback originalDevice;

   public CallbackInvoker(EndpointDiscoveryService owner, int operation, DeviceCallback device, FilterQuery filter, List services, DeviceCallback originalDevice) {
      this.owner = owner;
      this.operation = operation;
      this.device = device;
      this.filter = filter;
      this.services = services;
      this.originalDevice = originalDevice;
   }

   /**
    * Only code 1006 ends the subscription; every other failure is just logged.
    */
   public final void onError(int code) {
      Log2.error("EndpointDiscoveryService", "Failed to connect to service updated callback: " + code, null);
      if (code == 1006) {
         this.owner.unsubscribe(this.filter, this.originalDevice);
      }
   }

   public final boolean dispatchUpdate(DiscoveryApi.DiscoveryCallback listener) throws ServiceException {
      int operation = this.operation;
      // Ordinal 0 sends servicesUpdate and ordinal 1 sends refreshComplete. invokeCallback passes
      // operation 1 for updates and 2 for completed searches.
      int ordinal = OperationCodes.ordinal(operation);
      DeviceCallback device = this.device;
      FilterQuery filter = this.filter;
      boolean handled;
      if (ordinal != 0) {
         if (ordinal != 1) {
            throw new ServiceException("Method is not found: ".concat(CommonUtils.eventName(operation)));
         }
         Log2.info("EndpointDiscoveryService",
               String.format("refreshComplete cb:%s, filter:%s", DeviceUtil.describeCallback(device), filter), null);
         // The services list is not read on this path and may be null, since onSearchComplete
         // passes null.
         handled = listener.refreshComplete(filter.id);
      } else {
         Object[] args = new Object[3];
         args[0] = DeviceUtil.describeCallback(device);
         args[1] = filter;
         List services = this.services;
         args[2] = services.size();
         Log2.info("EndpointDiscoveryService", String.format("servicesUpdate: cb=%s filter=%s count=%d", args), null);
         handled = listener.servicesUpdate(services, filter.id);
      }
      return handled;
   }
}
