/*
 * A named transport that binds to a discovery manager and registrar through initialize. stop calls
 * ServiceUtil.attach with the transport itself and those two handles. A status event reporting a
 * lost connection triggers stop. transportAliases maps two short names to longer names; this class
 * does not read it.
 */
package discovery;

import devicemodel.RegistrarInterface;
import logging.StatusEvent;
import services.ServiceUtil;

import java.util.HashMap;

public final class NetworkTransport extends BaseTransport {
   public final String name;
   public final String type;
   public ChannelModel handler;
   public RegistrarInterface registrarHandle;
   public static final HashMap transportAliases;

   static {
      HashMap aliases = new HashMap();
      transportAliases = aliases;
      aliases.put("inet", "icinet");
      aliases.put("cloud", "ictcomm");
   }

   public NetworkTransport(String name, String type) {
      this.name = name;
      this.type = type;
   }

   @Override
   public final void onStatusChanged(StatusEvent event) {
      if (!event.connected) {
         // stop uses the handles set by initialize, so they are null if it runs before initialize.
         this.stop();
      }
   }

   @Override
   public final void initialize(DiscoveryManager manager, Registrar registrar) {
      this.handler = manager;
      this.registrarHandle = registrar;
   }

   @Override
   public final String getType() {
      return this.type;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final void stop() {
      ServiceUtil.attach(this, this.handler, this.registrarHandle);
   }
}
