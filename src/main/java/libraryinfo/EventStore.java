/*
 * Loads the stored events of one transport context and attaches each event's metadata, runs that
 * load inside a database transaction, and builds a LibraryVersion from a component container. The
 * two fields change type with the entry point. execute unwraps an Uploader's SqlHelper and hands a
 * new EventStore, holding that helper and the context, to inTransaction. That store's apply then
 * runs the event query and the metadata query on the same database.
 */
package libraryinfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.widget.x_2;

import com.google.android.material.internal.i_2;

import components.ComponentContainer;
import components.ComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

import persistence.DatabaseFunction;
import persistence.EventRecord;
import persistence.MetadataEntry;
import persistence.SqlHelper;

import readers.EventCursorReader;

import sync.CriticalSection;

import transport.TransportContext;
import transport.TransportEvent;

import upload.Uploader;

/**
 * Loads stored events together with their metadata, runs that load in a transaction, and creates
 * library versions from a component container.
 */
public final class EventStore implements ComponentFactory, CriticalSection, DatabaseFunction {

  /**
   * A SqlHelper for apply, an Uploader for execute, and the library name String for create.
   */
  public final Object store;

  /**
   * A TransportContext for apply and execute; for create, the i_2 whose d call supplies the
   * version string.
   */
  public final Object transportContext;

  public EventStore(Object store, Object transportContext) {
    this.store = store;
    this.transportContext = transportContext;
  }

  @Override
  public Object apply(Object db) {
    SQLiteDatabase database = (SQLiteDatabase) db;
    SqlHelper helper = (SqlHelper) this.store;
    helper.getClass();
    ArrayList list = new ArrayList<>();
    TransportContext context = (TransportContext) this.transportContext;
    // When the context has no stored id, no events are read and the list stays empty; results are
    // capped at the helper's queryLimit.
    Long contextId = SqlHelper.getTransportContextId(database, context);
    if (contextId != null) {
      SqlHelper.tryWithCursor(
          database.query(
              "events",
              new String[] {
                "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                "code", "inline"
              },
              "context_id = ?",
              new String[] {contextId.toString()},
              null,
              null,
              null,
              String.valueOf(helper.config.queryLimit)),
          new EventCursorReader(helper, list, context));
    }
    HashMap map = new HashMap<>();
    // Joins the loaded record ids with commas, so ids 4, 7 and 9 give the selection event_id IN
    // (4,7,9).
    StringBuilder builder = new StringBuilder("event_id IN (");
    for (int i = 0; i < list.size(); i++) {
      builder.append(((EventRecord) list.get(i)).id);
      if (i < list.size() - 1) {
        builder.append(',');
      }
    }
    StringBuilder inClause = builder.append(')');
    Cursor cursor =
        database.query(
            "event_metadata",
            new String[] {"event_id", "name", "value"},
            inClause.toString(),
            null,
            null,
            null,
            null);
    try {
      while (cursor.moveToNext()) {
        long eventId = cursor.getLong(0);
        // Groups metadata rows by event id, creating each event's set on that event's first row.
        Set set = (Set) map.get(eventId);
        if (set == null) {
          set = new HashSet<>();
          map.put(eventId, set);
        }
        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
      }
    } finally {
      cursor.close();
    }
    // Replaces each record that has metadata in place, keeping its id, context and list position;
    // records without metadata stay as loaded.
    ListIterator iterator = list.listIterator();
    while (iterator.hasNext()) {
      EventRecord record = (EventRecord) iterator.next();
      if (!map.containsKey(record.id)) {
        continue;
      }
      x_2 eventBuilder = record.event.toBuilder();
      long id = record.id;
      for (MetadataEntry entry : (Set<MetadataEntry>) map.get(id)) {
        eventBuilder.a(entry.name, entry.value);
      }
      TransportEvent event = eventBuilder.c();
      iterator.set(new EventRecord(id, record.transportContext, event));
    }
    return list;
  }

  @Override
  public Object create(ComponentContainer container) {
    Context context = (Context) container.get(Context.class);
    String version = ((i_2) transportContext).d(context);
    return new LibraryVersion((String) store, version);
  }

  @Override
  public Object execute() {
    SqlHelper helper = (SqlHelper) ((Uploader) store).eventStore;
    helper.getClass();
    // Runs apply on a new EventStore inside the helper's transaction, so the event and metadata
    // queries share one transaction.
    return (Iterable) helper.inTransaction(new EventStore(helper, (TransportContext) transportContext));
  }
}
