/*
 * Packs several small callback roles into one class, chosen by constructor and by kind, with
 * primary and secondary holding whatever objects each role casts them to. As a task continuation,
 * then forwards a request bundle through an Rpc client only after a successful task whose result
 * holds "google.messenger". As a completion listener it either removes a completion source from
 * its owner or finishes an intent on an EnhancedIntentService. Other roles create a Crashlytics
 * marker file, build a child scope binding one value, run two ordered function maps over payloads
 * with per-function rollback, and merge a session status bundle into u0.
 */
package app.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.ui.InputHelper;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.messaging.EnhancedIntentService;

import c8.o0_2;
import c8.p0_2;
import c8.q0_2;
import c8.r0_2;
import c8.s0_2;
import c8.t0_2;
import c8.u0;

import measurement.Function;
import measurement.NumberValue;
import measurement.Numbers;
import measurement.Payloads;
import measurement.PayloadsHolder;
import measurement.PayloadsValue;
import measurement.Scope;
import measurement.ScopeFactory;
import measurement.Value;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public final class DispatchTask
  implements Continuation, OnCompleteListener, ScopeFactory, t0_2
{
  /**
   * Picks the onComplete branch: 2 removes the completion source, any other value finishes an
   * intent. The no-argument constructor sets 4 and the owner constructor sets 2.
   */
  public final int kind;
  /**
   * Untyped slot that each role casts to its own type, so a mismatched object fails with
   * ClassCastException where it is used.
   */
  public Object primary;
  public Object secondary;

  public DispatchTask(Object first, Object second, int kind)
  {

  this.kind = kind;
   primary = first;
  this.secondary = second;
}

  /**
   * Calls the function with the argument wrapped as a one-element list and converts a NumberValue
   * result with Numbers.toInt. A NumberValue of -1 is therefore indistinguishable from a
   * non-number result.
   */
  public static final int evaluateFunction(Scope scope, Function function, Value argument) {

         // Execute the function

         Value result = function.call(scope, Collections.singletonList(argument));

         if (result instanceof NumberValue)
         {

          return Numbers.toInt(result.number());
        }
         // Any result that is not a NumberValue maps to -1, which applyFunctions treats like 2 and
         // rolls back.
         return -1;
}

  /**
   * Asks the FileStore in secondary for the common file named by primary.
   */
  public final File markerFile() {

      return ((FileStore)this.secondary).getCommonFile((String)this.primary);
  }

  /**
   * Returns true only when this call created the file. A file that already exists, or an
   * IOException (logged with the marker name), gives false.
   */
  public final boolean createMarkerFile() {
    boolean createNewFile = false;
    try {
      createNewFile = markerFile().createNewFile();
    }
    catch (IOException e) {
      Log.e("FirebaseCrashlytics", InputHelper.newBuilder("Error creating marker: ").append((String)this.primary).toString(), e);
    }
    return createNewFile;
  }

  /**
   * Makes a child of the scope in primary and binds the value under the name held in secondary.
   */
  @Override
  public final Scope scopeFor(Value value) {

    Scope childScope = ((Scope)this.primary).child();

    childScope.set((String)secondary ,value);

    return childScope;
  }

  /**
   * Runs every function in primary in ascending key order, snapshotting the payloads before each
   * one so a result of 2 or -1 undoes only that function. For example, with keys 1 and 3, if 3
   * returns 2 the payloads revert to their state right after 1.
   */
  public final void applyFunctions(Scope scope, PayloadsHolder payloads) {
    // Wrap the payloads
    PayloadsValue payloadAccess = new PayloadsValue(payloads);

    for (Integer i : ((TreeMap<Integer, Function>) primary).keySet()) {

      // Clone the current payloads as a rollback point
      Payloads backup = payloads.value.clone();

      // Execute the function

      int evaluated = evaluateFunction(scope, ((TreeMap<Integer, Function>) primary).get(i), payloadAccess);


      // A result of 2, or -1 when the function returned no NumberValue, restores the snapshot
      // taken before this function ran, so its changes to the payloads are discarded; any other
      // result keeps them.
      if (evaluated == 2 || evaluated == -1) {
          payloads.value = backup;

      }
    }

    // Second pass: results are ignored, so nothing these functions change is rolled back.
    for (Integer i : ((TreeMap<Integer, Function>)secondary).keySet()) {

      evaluateFunction(scope, ((TreeMap<Integer, Function>)secondary).get(i), payloadAccess);
    }
  }


  @Override
  public final void onComplete(Task task) {


    switch (kind)
    {

        // Only the owner constructor yields kind 2; the completed source in primary is removed
        // from owner.b.
        case 2:
            o5.n_2 owner = (o5.n_2) this.secondary;
            owner.b.remove((TaskCompletionSource) this.primary);
            break;
        // Here primary is taken as the service and secondary as the intent whose work has
        // finished.
        default:

          ((EnhancedIntentService)this.primary).finishTask((Intent)this.secondary);

    }

  }

  /**
   * Returns the incoming task unchanged when it failed, had a null result or lacked
   * "google.messenger". Otherwise it sends the bundle through the client and returns that task,
   * continued inline via Runnable::run with Continuations.INSTANCE.
   */
  @Override
  public final Object then(Task task) {
    Rpc client = (Rpc) this.primary;
       Bundle bundle = (Bundle) this.secondary;
    Object returned = task;
       if ( task.isSuccessful())
    {
      Bundle result = (Bundle)task.getResult();
      if ((result != null) && (result.containsKey("google.messenger"))) {

        returned = client.sendRequest(bundle).continueWith(Runnable::run, Continuations.INSTANCE);


      }
    }
    return returned;
  }


  /**
   * Returns Boolean true once the bundle has been merged into the registry. A session_id of 0,
   * which is also what getInt returns when the key is absent, returns false.
   */
  @Override
  public final Object zza_3() {
  boolean handled = false;

    switch (kind)
    {
      default:
      {
        u0 registry = (u0) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        int sessionId = bundle.getInt("session_id");

        if (sessionId == 0)
        {
          handled = false;
        }
        else
        {
          // A known id updates the stored session; an unknown id builds and stores a new one from
          // the bundle.
          boolean sessionExists = registry.e.containsKey(sessionId);

          if (sessionExists)
          {

            // Session exists
              r0_2 session = registry.b(sessionId);
              q0_2 packState = session.c;
              // The status key is built by p0_2.k from the pack name already stored in the
              // session.
              int status = bundle.getInt(p0_2.k("status", packState.a));
              // When v3.d_2.x accepts the stored and incoming status, the update is logged as
              // stale and the stored status is kept. That stored value then picks the call on
              // registry.b.zza_3(): 4, 5 and 6 each have one, and other values make none.
              if (v3.d_2.x(packState.d, status)) {


                  u0.g.a("Found stale update for session %s with status %d.", Integer.valueOf(sessionId), Integer.valueOf(session.c.d));
                  packState = session.c;
                  String packName = packState.a;
                  int packStatus = packState.d;

                  if (packStatus == 4) {

                      registry.b.zza_3().e(sessionId, packName);

                  } else if (packStatus == 5) {
                      registry.b.zza_3().d(sessionId);
                  } else if (packStatus == 6) {
                      registry.b.zza_3().h(Arrays.asList(packName));
                  }

              } else {

                // Otherwise the incoming status overwrites the stored one before it is tested
                // below.
                packState = session.c;
                packState.d = status;

                // If v3.d_2.y accepts the new status, an l0.d_2 for this id goes to registry.c and
                // registry.c.a receives the pack name. Otherwise only the chunk flags are updated.
                if (v3.d_2.y(packState.d)) {

                    registry.c(new l0.d_2(registry,sessionId));

                    registry.c.a(session.c.a);

                } else {

                    // A chunk's a is set to true when the intent at the same index is non-null and
                    // has data. Flags are never cleared here, and each index must exist in slice.d
                    // or get throws.
                    for (s0_2 slice : session.c.f) {
                        List<Intent> intentList = bundle.getParcelableArrayList(p0_2.l("chunk_intents", session.c.a, slice.a));
                        if (intentList != null) {
                            for (int index = 0; index < intentList.size(); index++) {

                                    if (intentList.get(index) != null && intentList.get(index).getData() != null)
                                        slice.d.get(index).a = true;

                                }


                        }
                    }
                }
            }
                // Reached for both stale and applied updates.
                handled = true;

          } else {


              // New session: each pack field is read under a key built from the name u0.d returns,
              // and absent numbers read as 0.
              String packName = u0.d(bundle);
              long packVersion = bundle.getLong(p0_2.k("pack_version", packName));
              String packVersionTag = bundle.getString(p0_2.k("pack_version_tag", packName), "");
              int sessionStatus = bundle.getInt(p0_2.k("status", packName));
              long totalBytesToDownload = bundle.getLong(p0_2.k("total_bytes_to_download", packName));
              List<String> stringArrayList = bundle.getStringArrayList(p0_2.k("slice_ids", packName));
              ArrayList<s0_2> slices = new ArrayList<>();
              // A missing slice_ids list yields a pack with no slices.
              for (String sliceId : stringArrayList == null ? Collections.<String>emptyList() : stringArrayList) {
                  s0_2 slice;
                  List<Intent> list = bundle.getParcelableArrayList(p0_2.l("chunk_intents", packName, sliceId));
                  ArrayList<o0_2> chunks = new ArrayList<>();

                  // One chunk per list entry, flagged by whether that entry is non-null; a missing
                  // list gives the slice no chunks.
                  for (Intent intent : list == null ? Collections.<Intent>emptyList() : list) {
                      chunks.add(new o0_2(intent != null));
                  }

                  // Add to the pack the chunks and extra info for the current slice
                  String hash = bundle.getString(p0_2.l("uncompressed_hash_sha256", packName, sliceId));
                  long uncompressedSize = bundle.getLong(p0_2.l("uncompressed_size", packName, sliceId));
                  int patchFormat = bundle.getInt(p0_2.l("patch_format", packName, sliceId), 0);
                  // A nonzero patch_format wins and compression is passed as 0. Only when it is 0
                  // is compression_format read, with patch format passed as 0.
                  if (patchFormat != 0) {
                      slice = new s0_2(sliceId, hash, uncompressedSize, chunks, 0, patchFormat);
                  } else {
                      int compressionFormat =
                              bundle.getInt(p0_2.l("compression_format", packName, sliceId), 0);
                      slice = new s0_2(sliceId, hash, uncompressedSize, chunks, compressionFormat, 0);
                  }
                  slices.add(slice);
              }

              q0_2 packState = new q0_2(packName, packVersion, sessionStatus, totalBytesToDownload, slices, packVersionTag);
              // app_version_code reads as 0 when absent.
              r0_2 session = new r0_2(sessionId, bundle.getInt("app_version_code"), packState);
              registry.e.put(sessionId, session);
              handled = true;


        }
        }


        return Boolean.valueOf(handled);
      }

    }

}

  /**
   * Function-runner role: the two empty TreeMaps are the first and second passes of
   * applyFunctions.
   */
  public DispatchTask()
  {
    kind = 4;
    primary = new TreeMap<>();
    secondary = new TreeMap<>();
  }

  /**
   * Completion-listener role: the source goes in primary and the owner in secondary, matching the
   * casts in onComplete.
   */
  public DispatchTask(o5.n_2 owner, TaskCompletionSource source)
  {
    kind = 2;
    secondary = owner;
    primary = source;
  }

}
