/*
 * Keeps remote subscribers told of discovered endpoints that match their filters. subscribe and
 * refresh record a filter and callback pair, start registrar searches on background tasks, and
 * push the current matches through notifyListeners. notifyTimedSearches recomputes each filter's
 * last sent list from batches of registry changes. Every notification goes through invokeCallback,
 * which queues a CallbackInvoker on the callback's executor. Timed searches wait in activeSearches
 * until their explorers finish, or until one restartable timer fires after searchIntervalMs;
 * onSearchComplete then sends refresh-complete.
 */
package discovery;

import app.error.HandlerFactory;
import app.error.ServiceException;
import app.registry2.Container;
import core.BaseService;
import devicemodel.Device;
import devicemodel.DeviceCallback;
import devicemodel.DeviceEntry;
import devicemodel.DiscoveredService;
import devicemodel.DiscoveryApi;
import devicemodel.ServiceDefinition;
import devicemodel.ServiceDescription2;
import filters.FilterQuery;
import handlers.MessageHandler;
import logging.DeviceUtil;
import logging.Log2;
import logging.TaskRunner;
import text.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.RejectedExecutionException;

public final class EndpointDiscoveryService extends BaseService implements ServiceDefinition {
   /**
    * Delay before pending timed searches are forced to finish: 60000 ms, one minute.
    */
   public static final int searchIntervalMs;
   public static final ServiceDescription2 endpointDescription;
   /**
    * TimedSearch records still waiting on explorers. Every access here holds the
    * refreshingExplorerIds lock.
    */
   public final ArrayList activeSearches;
   public final CallbackCache callbackCache;
   /**
    * Explorer ids with a search in flight, kept without duplicates. Its monitor also guards
    * activeSearches.
    */
   public final ArrayList refreshingExplorerIds = new ArrayList();
   public final Registrar registrar;
   /**
    * Replaced on each scheduling, and the previous timer is cancelled, so only the latest deadline
    * fires.
    */
   public Timer searchTimer;
   /**
    * primary maps each filter to its callbacks; secondary maps each filter to the service list
    * last sent for it.
    */
   public final Container subscriptions;
   public static final DiscoveryApi.Client.DiscoveryListener listenerType;
   /**
    * The device that buildChannelFilter passes to DeviceUtil.accountRelation for its account
    * checks.
    */
   public Device localDevice;

   static {
      searchIntervalMs = 60000;
      endpointDescription = new ServiceDescription2("amzn.endpoint", 3, (short) 1);
      listenerType = new DiscoveryApi.Client.DiscoveryListener();
   }

   public EndpointDiscoveryService(Registrar registrar, CallbackCache callbackCache) {
      this.activeSearches = new ArrayList();
      this.searchTimer = null;
      this.registrar = registrar;
      this.callbackCache = callbackCache;
      this.subscriptions = new Container(1);
   }

   // Restarts the timer that completes the pending timed searches.
   public static void scheduleSearchTimeout(EndpointDiscoveryService service) {
      Timer previous = service.searchTimer;
      if (previous != null) {
         previous.cancel();
      }
      // A new Timer is created each time because a cancelled java.util.Timer refuses new tasks.
      Timer timer = service.searchTimer = new Timer("ServiceDiscoveryTimer");
      ServiceDiscoveryTimer task = service.new ServiceDiscoveryTimer();
      int interval = searchIntervalMs;
      timer.schedule(task, interval);
      Log2.debug("EndpointDiscoveryService", String.format("scheduled search complete, %d", Integer.valueOf(interval)), null);
   }

   // Removes and returns the first service whose device has the given uuid.
   public static DiscoveredService removeByUuid(String uuid, ArrayList services) {
      int size = services.size();
      for (int i = 0; i < size; i++) {
         if (uuid.equals(((DiscoveredService) services.get(i)).device.uuid)) {
            // Returning straight after the remove keeps the index loop valid. Only the first match
            // is removed, so any duplicates stay in the list.
            return (DiscoveredService) services.remove(i);
         }
      }
      return null;
   }

   @Override
   public final Object getSelf() {
      return this;
   }

   @Override
   public final Class<?>[] getListenerClasses() {
      return new Class[]{DiscoveryApi.class};
   }

   @Override
   public final ServiceDescription2 getDescription() {
      return endpointDescription;
   }

   /**
    * A rejected argument is only logged, so subscribe still records the filter even if the cache
    * did not take the callback.
    */
   public final void addListener(DeviceCallback callback) {
      try {
         this.callbackCache.add(callback, listenerType, DiscoveryApi.class);
      } catch (IllegalArgumentException e) {
         Log2.warning("EndpointDiscoveryService",
               "Illegal add listener argument: " + DeviceUtil.describeCallback(callback) + " Reason:" + e.getMessage(), null);
      }
   }

   /**
    * Records callback for the filter built from filterMap, starts the searches and pushes the
    * current matches at once. Repeating the same pair adds no second entry, but it still restarts
    * the searches and resends the list.
    */
   public final void subscribe(HashMap filterMap, DeviceCallback callback) {
      if (filterMap == null) {
         throw new IllegalArgumentException("filter cannot be null.");
      }
      if (callback == null) {
         throw new IllegalArgumentException("callback cannot be null.");
      }
      // Lock order is the registry's secondary map first, then subscriptions, the same order
      // refresh uses. getServicesForFilter re-enters the first lock, which Java monitors allow.
      synchronized (this.registrar.discovery.subscriptions.secondary) {
         synchronized (this.subscriptions) {
            FilterQuery filter = new FilterQuery(filterMap);
            if (!this.subscriptions.getFilters(filter).contains(callback)) {
               this.addListener(callback);
               this.subscriptions.addFilter(filter, callback);
            }
            this.turnOnAnyAccountSearch(filter);
            this.turnOnTimedSearch(filter, callback);
            this.notifyListeners(filter, this.getServicesForFilter(filter));
         }
      }
   }

   /**
    * Builds the filter's current matches from the registry entries for the filter's account. A
    * device is kept only if it passes the account checks and shares at least one channel with the
    * filter. An empty account returns an empty list and the registrar is never called.
    * Connectivity is verified once for the distinct kept devices; a failure there is logged and
    * the list is still returned.
    */
   public final List<DiscoveredService> getServicesForFilter(FilterQuery filter) {
      String serviceId = filter.getAccount();
      if (ViewFinder.isNullOrEmpty(serviceId)) {
         return Collections.emptyList();
      }
      FilterRegistry registry = this.registrar.discovery.subscriptions;
      ArrayList entries;
      synchronized (registry.secondary) {
         entries = registry.entries.getByServiceId(serviceId);
      }
      ArrayList<DiscoveredService> services = new ArrayList<>();
      ArrayList<Device> devices = new ArrayList<>();
      for (DeviceEntry entry : (ArrayList<DeviceEntry>) entries) {
         Device device = entry.device;
         // Only the entry's first description is reported.
         ServiceDescription2 description = entry.services.get(0);
         // No channels are excluded and computeRemaining is false, so remainingChannels stays null
         // and is not read here.
         ChannelFilterResult result = this.buildChannelFilter(filter, device, Collections.emptyList(), false);
         if (result.allowed && !result.supportedChannels.isEmpty()) {
            Log2.debug("EndpointDiscoveryService",
                  String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s",
                  DeviceUtil.describeDevice(device), description, result.channels), null);
            services.add(new DiscoveredService(device, description, result.channels));
            if (!devices.contains(device)) {
               devices.add(device);
            }
            continue;
         }
         Log2.debug("EndpointDiscoveryService", "getServicesForFilter: did not pass filter, uuid=" + device.uuid, null);
      }
      try {
         if (false) {
            throw (ServiceException) null;
         }
         this.registrar.verifyConnectivity(devices);
      } catch (ServiceException e) {
         Log2.error("EndpointDiscoveryService", "Exception in verifying connectivity with registrar", e);
      }
      return services;
   }

   /**
    * Called with an explorer id when that explorer finishes, or with null to end every pending
    * search. An id that is not refreshing is ignored. For example, suppose search A waits on {x,
    * y} and search B waits on {x}. Calling onSearchComplete(x) leaves A waiting on {y}, while B
    * empties, is removed and gets refresh-complete (operation 2).
    */
   public final void onSearchComplete(String explorerId) {
      ArrayList completed = new ArrayList();
      synchronized (this.refreshingExplorerIds) {
         if (explorerId != null && !this.refreshingExplorerIds.remove(explorerId)) {
            return;
         }
         Log2.debug("EndpointDiscoveryService",
               String.format("searchComplete with %s, refreshingExplorerIds is now: %s", explorerId, this.refreshingExplorerIds), null);
         Iterator iterator = this.activeSearches.iterator();
         while (iterator.hasNext()) {
            TimedSearch search = (TimedSearch) iterator.next();
            if (explorerId == null) {
               // Null ends every search, whatever ids it was still waiting on.
               search.activeExplorerIds.clear();
            } else {
               search.activeExplorerIds.remove(explorerId);
            }
            Log2.debug("EndpointDiscoveryService",
                  String.format("updated activeExplorerIds to %s for filter %s", search.activeExplorerIds, search.filter), null);
            if (search.activeExplorerIds.isEmpty()) {
               completed.add(search);
               iterator.remove();
            }
         }
      }
      // Callbacks run after the lock is released, from the list collected under it.
      for (TimedSearch search : (ArrayList<TimedSearch>) completed) {
         this.invokeCallback(search.callback, search.filter, 2, null);
      }
   }

   /**
    * Queues one notification to callback. The callback is copied, and its device is swapped for
    * the registrar's record when DeviceUtil finds one. A CallbackInvoker is then handed to the
    * executor from the callback's cache data. When the cache holds no data for the callback, the
    * filter subscription is dropped. A rejected task is only logged, and the subscription is kept.
    */
   public final void invokeCallback(DeviceCallback callback, FilterQuery filter, int operation, List services) {
      DeviceCallback target = new DeviceCallback(callback);
      Device registered = DeviceUtil.findDevice(target.device.uuid);
      if (registered == null) {
         Log2.debug("WhisperLinkUtil",
               "Cannot refresh device " + DeviceUtil.describeDevice(target.device) + " as it is not present in Registrar.", null);
      } else {
         target.device = registered;
      }
      // The unmodified callback is passed as the original, so any later unsubscribe matches the
      // stored subscription.
      CallbackInvoker invoker = new CallbackInvoker(this, operation, target, filter, services, callback);
      CallbackCache cache = this.callbackCache;
      CallbackCache.CallbackData data = cache.getCallbackData(target);
      // 1: queued, 2: rejected by the executor, 3: no callback data
      int result;
      if (data != null) {
         try {
            data.executor.execute(cache.new CallbackTask(target, invoker, data));
            result = 1;
         } catch (RejectedExecutionException e) {
            Log2.info("CallbackConnectionCache", "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
            result = 2;
         }
      } else {
         Log2.info("CallbackConnectionCache",
               "No callback data found when trying to invoke callback: " + DeviceUtil.describeCallback(target), null);
         result = 3;
      }
      if (result == 3) {
         this.unsubscribe(filter, callback);
      } else if (result == 2) {
         Log2.warning("EndpointDiscoveryService",
               "RejectedExecutionException when invokeCachedCallbackForDevice for " + DeviceUtil.describeCallback(callback), null);
      }
   }

   /**
    * Decides whether device passes filter and which channels to report. supportedChannels holds
    * the requested channels the device has, in requested order, or all of the device's channels
    * when none are requested. When more than one channel is requested, channels is the requested
    * list with the first supported one moved to the front. For example, if [a, b, c] is requested
    * and the device has b and c, supported is [b, c] and channels becomes [b, a, c].
    */
   public final ChannelFilterResult buildChannelFilter(FilterQuery filter, Device device, List<String> excludedChannels, boolean computeRemaining) {
      Boolean cloud = filter.cloud;
      // filter.cloud is unboxed here, so both it and sameAccount are expected to be set. A device
      // fails when DeviceUtil.accountRelation does not return 1337, unless the filter is cloud and
      // the device has a cloud channel.
      if (cloud) {
         Device local = this.localDevice;
         if (cloud.booleanValue() && !device.channels.containsKey("cloud") && 1337 != DeviceUtil.accountRelation(device, local)) {
            // A rejected result leaves its lists null, so callers test allowed before reading
            // them.
            return new ChannelFilterResult();
         }
      } else {
         Device local = this.localDevice;
         if (filter.sameAccount.booleanValue() && 1337 != DeviceUtil.accountRelation(device, local)) {
            return new ChannelFilterResult();
         }
      }

      List channels = FilterQuery.parseChannels((String) filter.params.get("Channels"));
      ArrayList supported;
      if (channels.isEmpty()) {
         supported = new ArrayList(device.channels.keySet());
      } else {
         supported = new ArrayList(channels);

         for (int i = supported.size() - 1; i >= 0; i--) {
            if (!device.channels.containsKey(supported.get(i))) {
               supported.remove(i);
            }
         }

         // Move the first supported channel to the front of the requested ones.
         if (channels.size() > 1 && !supported.isEmpty()) {
            // This changes channels itself, and that same list becomes result.channels.
            channels.remove(supported.get(0));
            channels.add(0, supported.get(0));
         }
      }

      ChannelFilterResult result = new ChannelFilterResult();
      result.allowed = true;
      result.channels = channels;
      result.supportedChannels = supported;
      // remainingChannels is supportedChannels minus excludedChannels. For example, supported [a,
      // b] with excluded [b] gives [a].
      if (computeRemaining) {
         ArrayList remaining = new ArrayList(supported);
         result.remainingChannels = remaining;

         for (int i = remaining.size() - 1; i >= 0; i--) {
            if (excludedChannels.contains(result.remainingChannels.get(i))) {
               result.remainingChannels.remove(i);
            }
         }
      }

      return result;
   }

   /**
    * Applies a batch of registry changes to each subscribed filter's last sent list, and resends
    * the list when anything changed. An exclusion for the filter's account drops that device. An
    * included description adds the device directly. Other entries replace the device's earlier
    * listing with a fresh one built from the device's own service descriptions. The whole pass
    * holds the subscriptions lock.
    */
   public final void notifyTimedSearches(ArrayList changes) {
      synchronized (this.subscriptions) {
         for (FilterQuery filter : (Set<FilterQuery>) ((ConcurrentMap) this.subscriptions.primary).keySet()) {
            ArrayList current = new ArrayList();
            // Starts from the list last sent for this filter.
            current.addAll((List) ((ConcurrentMap) this.subscriptions.secondary).get(filter));
            ArrayList deferred = new ArrayList();
            int changed = 0;
            for (FilterRegistry.FilterEntry entry : (ArrayList<FilterRegistry.FilterEntry>) changes) {
               Map<String, ServiceDescription2> excluded = entry.excluded;
               if (excluded == null) {
                  excluded = Collections.emptyMap();
               }
               if (excluded.containsKey(filter.getAccount())) {
                  // An exclusion counts as a change only when the device was actually listed.
                  int found = 1;
                  if (removeByUuid(entry.deviceEntry.device.uuid, current) == null) {
                     found = 0;
                  }
                  changed |= found;
                  continue;
               }
               Map<String, ServiceDescription2> included = entry.included;
               if (included == null) {
                  included = Collections.emptyMap();
               }
               ServiceDescription2 description = included.get(filter.getAccount());
               if (description == null) {
                  // Entries that are not wildcard, carry no names and do not list the account in
                  // secondaryOnly cannot affect this filter, so they are skipped.
                  if (!entry.wildcard) {
                     List names = entry.names;
                     if (names == null) {
                        names = Collections.emptyList();
                     }
                     if (names.isEmpty()) {
                        Map<String, ServiceDescription2> secondaryOnly = entry.secondaryOnly;
                        if (secondaryOnly == null) {
                           secondaryOnly = Collections.emptyMap();
                        }
                        if (!secondaryOnly.containsKey(filter.getAccount())) {
                           continue;
                        }
                     }
                  }
                  // Picks the device's first description whose device field equals the filter's
                  // account; without one the entry is skipped.
                  for (ServiceDescription2 candidate : entry.deviceEntry.services) {
                     if (candidate.device.equals(filter.getAccount())) {
                        description = candidate;
                        break;
                     }
                  }
                  if (description == null) {
                     continue;
                  }
                  DiscoveredService previous = removeByUuid(entry.deviceEntry.device.uuid, current);
                  // Removing an earlier listing counts as a change even if the device then fails
                  // the channel filter and is not re-added.
                  changed |= previous != null ? 1 : 0;
                  Device device = entry.deviceEntry.device;
                  List names = entry.names;
                  if (names == null) {
                     names = Collections.emptyList();
                  }
                  // computeRemaining is set only when the device was listed before, which is the
                  // only case where remainingChannels is read below.
                  ChannelFilterResult result = this.buildChannelFilter(filter, device, names, previous != null);
                  if (!(result.allowed && !result.supportedChannels.isEmpty())) {
                     continue;
                  }
                  DiscoveredService updated = new DiscoveredService(entry.deviceEntry.device, description, result.channels);
                  // A re-listed device goes back into the first update only if it keeps channels
                  // outside entry.names and its account is not secondaryOnly; otherwise it waits
                  // for the deferred update.
                  if (previous != null) {
                     if (!result.remainingChannels.isEmpty()) {
                        Map<String, ServiceDescription2> secondaryOnly = entry.secondaryOnly;
                        if (secondaryOnly == null) {
                           secondaryOnly = Collections.emptyMap();
                        }
                        if (!secondaryOnly.containsKey(filter.getAccount())) {
                           current.add(updated);
                        } else {
                           deferred.add(updated);
                        }
                     } else {
                        deferred.add(updated);
                     }
                  } else {
                     current.add(updated);
                  }
               } else {
                  Device device = entry.deviceEntry.device;
                  List names = entry.names;
                  if (names == null) {
                     names = Collections.emptyList();
                  }
                  ChannelFilterResult result = this.buildChannelFilter(filter, device, names, false);
                  if (!(result.allowed && !result.supportedChannels.isEmpty())) {
                     continue;
                  }
                  current.add(new DiscoveredService(entry.deviceEntry.device, description, result.channels));
               }
               // Any entry that gets this far marks the filter as changed.
               changed = 1;
            }
            if (changed != 0) {
               // Services held back are reported in a second update after the rest.
               if (!deferred.isEmpty()) {
                  // A copy is sent because notifyListeners stores the list it receives as the last
                  // sent list, and current is extended afterwards. For example, current [A] with
                  // deferred [B] sends [A] first and then [A, B].
                  ArrayList snapshot = new ArrayList();
                  snapshot.addAll(current);
                  this.notifyListeners(filter, snapshot);
                  current.addAll(deferred);
               }
               this.notifyListeners(filter, current);
            }
         }
      }
   }

   /**
    * Stores services as the filter's last sent list before any callback runs, even when the filter
    * has no callbacks, then queues a services update (operation 1) to each callback.
    */
   public final void notifyListeners(FilterQuery filter, List<DiscoveredService> services) {
      ((ConcurrentMap) this.subscriptions.secondary).put(filter, services);
      List callbacks = this.subscriptions.getFilters(filter);
      if (callbacks.isEmpty()) {
         Log2.warning("EndpointDiscoveryService", String.format("There is no callback for filter:%s", filter), null);
      } else {
         Log2.debug("EndpointDiscoveryService",
               String.format("Listener count for %s is %d", filter, Integer.valueOf(callbacks.size())), null);
         for (DeviceCallback callback : (List<DeviceCallback>) callbacks) {
            this.invokeCallback(callback, filter, 1, services);
         }
      }
   }

   /**
    * Restarts a timed search for a subscribed filter and callback pair: it clears the filter's
    * last sent list, starts the searches again and pushes the current matches. It returns false
    * and changes nothing when the filter is not a timed search or the pair was never subscribed.
    */
   public final boolean refresh(HashMap filterMap, DeviceCallback callback) {
      Log2.info("EndpointDiscoveryService", String.format("refresh: %s", filterMap), null);
      if (filterMap == null) {
         throw new IllegalArgumentException("filter cannot be null.");
      }
      if (callback == null) {
         throw new IllegalArgumentException("callback cannot be null.");
      }
      FilterQuery filter = new FilterQuery(filterMap);
      if (!filter.isTimedSearch()) {
         Log2.debug("EndpointDiscoveryService", "Skip refresh. Not a timed search", null);
         return false;
      }
      synchronized (this.registrar.discovery.subscriptions.secondary) {
         synchronized (this.subscriptions) {
            if (!this.subscriptions.getFilters(filter).contains(callback)) {
               Log2.debug("EndpointDiscoveryService", "Skip refresh. Do not know the filter/callback", null);
               return false;
            }
            ((ConcurrentMap) this.subscriptions.secondary).remove(filter);
            this.turnOnTimedSearch(filter, callback);
            this.notifyListeners(filter, this.getServicesForFilter(filter));
            return true;
         }
      }
   }

    /**
     * Removes the pair from subscriptions. The callback leaves the cache only once no other filter
     * still holds it. Its pending timed searches for this filter are also dropped, so no
     * refresh-complete follows.
     */
    public final void unsubscribe(FilterQuery filter, DeviceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }
        synchronized (this.subscriptions) {
            this.subscriptions.removeFilter(filter, callback);
            boolean foundCallback = false;
            for (Object callbacks : ((ConcurrentMap) this.subscriptions.primary).values()) {
                if (((List) callbacks).contains(callback)) {
                    foundCallback = true;
                    break;
                }
            }
            if (!foundCallback) {
                try {
                    this.callbackCache.remove(callback);
                } catch (IllegalArgumentException e) {
                    Log2.warning("EndpointDiscoveryService", "Illegal remove listener argument: " + DeviceUtil.describeCallback(callback) + " Reason:" + e.getMessage(), null);
                }
            }
        }
        synchronized (this.refreshingExplorerIds) {
            Iterator iterator = this.activeSearches.iterator();
            while (iterator.hasNext()) {
                TimedSearch search = (TimedSearch) iterator.next();
                // Searches are matched through DeviceCallback.matches rather than equals.
                if (search.filter.equals(filter) && callback.matches(search.callback)) {
                    iterator.remove();
                }
            }
        }
    }

   public final void turnOnAnyAccountSearch(FilterQuery filter) {
      List channels = FilterQuery.parseChannels((String) filter.params.get("Channels"));
      Log2.debug("FilterMatcher", String.format("isActiveSearchOnly gets channels: %s", channels), null);
      // Filters that ask only for active channels need no passive all-account search.
      if (channels != null && !channels.isEmpty() ? !channels.removeAll(FilterQuery.PASSIVE_CHANNELS) : false) {
         Log2.debug("EndpointDiscoveryService", String.format("skip passive all account search: %s", filter), null);
         return;
      }

      boolean anyAccount = false;
      synchronized (this.subscriptions) {
         Iterator iterator = ((ConcurrentMap) this.subscriptions.primary).keySet().iterator();
         while (iterator.hasNext()) {
            // The Boolean sameAccount is unboxed here; one filter without it is enough to start
            // the all-account search.
            if (!((FilterQuery) iterator.next()).sameAccount) {
               anyAccount = true;
               break;
            }
         }
      }

      Log2.debug("EndpointDiscoveryService",
            String.format("turnOnAnyAccountSearch, any account: %b", Boolean.valueOf(anyAccount)), null);
      if (anyAccount) {
         final boolean searchAnyAccount = anyAccount;
         TaskRunner.submit("EndpointDiscoveryService_acctOn", new Runnable() {
            @Override
            public final void run() {
               try {
                  // searchAnyAccount is always true inside this task, so the third argument is
                  // always false.
                  EndpointDiscoveryService.this.registrar.search(null, null, !searchAnyAccount);
               } catch (ServiceException e) {
                  Log2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
               }
            }
         });
      }
   }

   /**
    * Applies to a timed filter or one naming transports. It marks each transport's explorer id as
    * refreshing, then, on a background task, asks the registrar to search those explorers, records
    * a TimedSearch waiting on them and restarts the timeout timer. A timed filter with no
    * transports records a search that waits on nothing; the next onSearchComplete pass or the
    * timer completes it.
    */
   public final void turnOnTimedSearch(final FilterQuery filter, final DeviceCallback callback) {
      boolean timed = filter.isTimedSearch();
      List<String> transports = filter.getTransports();
      Log2.debug("EndpointDiscoveryService",
            String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", filter,
            Boolean.valueOf(timed), transports), null);
      if (timed || !transports.isEmpty()) {
         List explorerIds;
         if (transports != null && !transports.isEmpty()) {
            ArrayList ids = new ArrayList(transports.size());
            explorerIds = ids;
            for (String transport : transports) {
               ids.add(ViewFinder.toExplorerId(transport));
            }
         } else {
            explorerIds = Collections.emptyList();
         }

         // The task uses this fixed copy of the ids, so both the registrar search and the
         // TimedSearch see the same list.
         final ArrayList pending = new ArrayList(explorerIds);
         synchronized (this.refreshingExplorerIds) {
            for (String explorerId : (ArrayList<String>) pending) {
               if (!this.refreshingExplorerIds.contains(explorerId)) {
                  this.refreshingExplorerIds.add(explorerId);
               }
            }
         }

         TaskRunner.submit("EndpointDiscoveryService_tmdOn", new Runnable() {
            @Override
            public final void run() {
               try {
                  if (!pending.isEmpty()) {
                     Log2.debug("EndpointDiscoveryService",
                           String.format("turn on timed active transport searches, same account: %b, explorers: %s",
                           Boolean.valueOf(filter.sameAccount.booleanValue()), pending), null);
                     EndpointDiscoveryService.this.registrar.search(null, pending, filter.sameAccount);
                  }
                  EndpointDiscoveryService service = EndpointDiscoveryService.this;
                  synchronized (service.refreshingExplorerIds) {
                     // The search is recorded only after the registrar call returns. If that call
                     // throws, the ids stay marked as refreshing, and neither a TimedSearch nor a
                     // new timer is added.
                     service.activeSearches.add(new TimedSearch(filter, callback, pending));
                  }
                  EndpointDiscoveryService.scheduleSearchTimeout(EndpointDiscoveryService.this);
               } catch (ServiceException e) {
                  Log2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
               }
            }
         });
      }
   }

   @Override
   public final HandlerFactory createMessageHandler() {
      return new MessageHandler(this);
   }

   /**
    * Runs at the search deadline under the refreshingExplorerIds lock. With no explorer still
    * refreshing, it completes every active search at once. Otherwise it asks the registrar to
    * cancel those explorers and completes nothing itself. If cancelling throws, all ids are
    * cleared and every search is completed.
    */
   public final class ServiceDiscoveryTimer extends TimerTask {
      @Override
      public final void run() {
         synchronized (EndpointDiscoveryService.this.refreshingExplorerIds) {
            try {
               Log2.debug("EndpointDiscoveryService",
                     String.format("Complete search for: %s", EndpointDiscoveryService.this.refreshingExplorerIds), null);
               if (EndpointDiscoveryService.this.refreshingExplorerIds.isEmpty()) {
                  EndpointDiscoveryService.this.onSearchComplete(null);
               } else {
                  EndpointDiscoveryService.this.registrar.cancelSearches(new ArrayList(EndpointDiscoveryService.this.refreshingExplorerIds));
               }
            } catch (ServiceException e) {
               Log2.error("EndpointDiscoveryService", "Exception in canceling searches", e);
               EndpointDiscoveryService.this.refreshingExplorerIds.clear();
               EndpointDiscoveryService.this.onSearchComplete(null);
            }
         }
      }
   }

   /**
    * Outcome of buildChannelFilter. The lists stay null when allowed is false, and
    * remainingChannels is filled only when computeRemaining was set.
    */
   public static final class ChannelFilterResult {
      public boolean allowed = false;
      public List<String> channels;
      public List<String> supportedChannels;
      public List<String> remainingChannels;
   }

   /**
    * One pending refresh-complete: its callback is told once activeExplorerIds becomes empty.
    */
   public static final class TimedSearch {
      public final ArrayList activeExplorerIds = new ArrayList();
      public final DeviceCallback callback;
      public final FilterQuery filter;

      public TimedSearch(FilterQuery filter, DeviceCallback callback, List<String> explorerIds) {
         this.filter = filter;
         this.callback = callback;
         this.activeExplorerIds.addAll(explorerIds);
      }
   }
}
