/*
 * General-purpose holder whose meaning depends on how it was built: an integer type plus two
 * untyped slots, primary and secondary, that each method casts to what it expects. It serves as a
 * case-insensitive string map, a Gson converter for response bodies, a registry of device
 * callbacks per filter query, a byte-content source, a billing event logger, and, for type 3, a
 * named event with a parameter bundle. Each method works only on a container built for that role;
 * the wrong slot contents throw ClassCastException. The registry methods share a lock on the
 * primary map so lists are created and removed atomically.
 */
package app.registry2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import devicemodel.DeviceCallback;

import filters.FilterQuery;

import ic.AndroidTvKeyboardAction;
import ic.PaywallBlockFeatureDialog;

import billing.AndroidTvForwardAction;
import billing.EventLogger;

import logging.DeviceUtil;
import logging.Log2;

import me.ContentSource;

import of.RemoteControlFragment;

import text2.Charsets;

import wc.AdManager;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Container implements AndroidTvForwardAction, ContentSource, RemoteControlFragment {

    public int type;
    public Object primary;
    public Object secondary;

    /**
     * Builds the billing-logger form: type 2 with the client info in primary and a new EventLogger
     * for the context in secondary, as used by logEvent and logResult.
     */
    public Container(Context context, zzgu clientInfo) {
        this(2, clientInfo, new EventLogger(context));
    }

    /**
     * Type 1 holds two concurrent maps for the filter registry, type 4 a Hashtable and a Vector,
     * and type 5 a case-insensitive TreeMap in secondary only; any other type gets just a HashMap
     * in primary.
     */
    public Container(int type) {
        super();
        this.type = type;
        switch(type) {
            case 1: {
                this.primary = new ConcurrentHashMap();
                this.secondary = new ConcurrentHashMap();
                break;
            }
            case 4: {
                Hashtable table = new Hashtable();
                this.primary = table;
                this.secondary = new Vector();
                break;
            }
            case 5: {
                // Keys are compared ignoring case, so "Host" and "host" name the same entry.
                this.secondary = new TreeMap(String.CASE_INSENSITIVE_ORDER);
                break;
            }
            default: {
                this.primary = new HashMap();
            }
        }
    }

    public Container(int type, Object primary, Object secondary) {
        super();
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Iterator keyIterator() {
        // The iterator comes from an unmodifiable view, so calling remove on it throws
        // UnsupportedOperationException.
        Set set = Collections.unmodifiableSet(((TreeMap)this.secondary).keySet());
        return set.iterator();
    }

    @Override
    public final Object convert(Object item) {
        Object object;
        PaywallBlockFeatureDialog body = (PaywallBlockFeatureDialog) item;
        Gson gson = (Gson) this.primary;
        PaywallBlockFeatureDialog.ReaderSource readerSource = body.cachedSource;
        // The reader source is built once per body and cached on it, so a second convert on the
        // same body reuses the same source.
        if(readerSource == null) {
            AdManager source = body.source();
            AndroidTvKeyboardAction contentType = body.contentType();
            Charset charset;
            if(contentType != null) {
                // Falls back to the default charset both when there is no content type and when
                // the content type yields no charset.
                Charset declared = contentType.charset(Charsets.DEFAULT);
                if(declared != null) {
                    charset = declared;
                }
                else {
                    charset = Charsets.DEFAULT;
                }
            }
            else {
                charset = Charsets.DEFAULT;
            }

            readerSource = new PaywallBlockFeatureDialog.ReaderSource(source, charset);
            body.cachedSource = readerSource;
        }

        JsonReader reader = gson.newJsonReader(readerSource);
        try {
            object = ((TypeAdapter) this.secondary).read(reader);
            // Trailing data after the first value is rejected; a body such as {}{} fails here even
            // though the first object parsed.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        }
        finally {
            // The body is closed in the finally block, so it is released whether parsing succeeds
            // or throws.
            body.close();
        }

        return object;
    }

    @Override
    public final boolean hasKey(String key) {
        return ((TreeMap) this.secondary).containsKey(key);
    }

    @Override
    public final String getValue(String key) {
        String s1 = (String) ((TreeMap)this.secondary).get(key);
        // A missing key and a stored empty string both return ""; hasKey tells them apart.
        return s1 == null ? "" : s1;
    }

    public final void addFilter(FilterQuery query, DeviceCallback deviceCallback) {
        Log2.info("DiscoveryFilterRegistry", String.format("addFilter: %s, %s", query, DeviceUtil.describe(deviceCallback)), null);

        // Locking the map makes the look-up, list creation and add one step with respect to
        // removeCallback, which locks the same object.
        synchronized(((ConcurrentMap)this.primary)) {
            List list = (List) ((ConcurrentMap)this.primary).get(query);
            if(list == null) {
                Log2.debug("DiscoveryFilterRegistry", String.format("addFilter: creating new list for %s", query), null);
                // A copy-on-write list lets getFilters callers iterate without the lock while
                // callbacks are added or removed.
                list = new CopyOnWriteArrayList();
                ((ConcurrentMap)this.primary).put(query, list);
            }

            // A callback already in the list is not added again, so repeated addFilter calls with
            // the same pair leave one entry.
            if(!list.contains(deviceCallback)) list.add(deviceCallback);
            Log2.debug("DiscoveryFilterRegistry", String.format("addFilter: %s, adding %s, has %d", query, DeviceUtil.describe(deviceCallback), list.size()), null);
        }
    }

    public final List getFilters(FilterQuery query) {
        List result = (List) ((ConcurrentMap) primary).get(query);
        // An unknown query gives an immutable empty list.
        return result == null ? Collections.emptyList() : result;
    }

    @Override
    public final byte[] getContent() {
        return (byte[]) this.primary;
    }

    public final void putValue(String key, String val) {
        ((TreeMap) this.secondary).put(key, val);
    }

    public final boolean removeCallback(FilterQuery query, DeviceCallback callback) {
        // Locks the same object as addFilter and removeFilter; the lock is re-entrant, so calling
        // this from removeFilter does not block.
        synchronized(this.primary) {
            List list = (List)((ConcurrentMap)this.primary).get(query);
            // True means no callbacks remain for the query, which also covers a query that was
            // never registered.
            if(list == null) { return true;
            }
            list.remove(callback);
            Log2.debug("DiscoveryFilterRegistry", String.format("removeCallback: %s, removing %s, has %d", query, DeviceUtil.describe(callback), list.size()), null);
            // Removing the emptied list keeps the map from holding empty entries, and later
            // getFilters calls get the shared empty list.
            if(list.isEmpty()) {
                ((ConcurrentMap)this.primary).remove(query);
                Log2.debug("DiscoveryFilterRegistry", String.format("removeCallback, removed entry: %s", query), null);
                return true;
            }

            return false;
        }
    }

    public final void removeFilter(FilterQuery query, DeviceCallback deviceCallback) {
        Log2.info("DiscoveryFilterRegistry", String.format("removeFilter: %s, %s", query, DeviceUtil.describe(deviceCallback)), null);
        synchronized(((ConcurrentMap)this.primary)) {
            // Only once the last callback is gone is the query also dropped from the secondary
            // map.
            if(this.removeCallback(query, deviceCallback)) {
                ((ConcurrentMap)this.secondary).remove(query);
            }

        }
    }

    public final void logEvent(zzga event) {
        // A null event is ignored; any failure while building or sending the log record is logged
        // and swallowed, never thrown to the caller.
        if (event == null) {
            return;
        } else {
            try {
                zzhd builder = zzhe.zzy();

                // Each record carries the client info from primary together with the event.
                builder.zzn((zzgu)this.primary);
                builder.zzl(event);
                ((EventLogger) this.secondary).log((zzhe) builder.zzf());
            }
            catch (Throwable throwable) {
                zzb.zzl("BillingLogger", "Unable to log.", throwable);
                return;
            }
        }
    }

    public final void logResult(zzge result) {
        // Same null handling and failure swallowing as logEvent, but the record carries a result
        // instead of an event.
        if (result == null) {
            return;
        } else {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu)this.primary);
                builder.zzm(result);
                ((EventLogger) this.secondary).log((zzhe) builder.zzf());
            }
            catch (Throwable throwable) {
                zzb.zzl("BillingLogger", "Unable to log.", throwable);
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            // For name "purchase" and a null bundle this gives "Event{name='purchase', params=}";
            // other types use Object's default string.
            case 3 -> {
                StringBuilder builder = new StringBuilder("Event{name='");
                String name = (String)this.primary;
                builder.append(name).append('\'').append(", params=");
                Bundle params = (Bundle) this.secondary;
                return builder.append(params == null ? "" : params).append('}').toString();
            }
            default -> { return super.toString(); }
        }
    }
}
