/*
 * Answers which transcode classes a resource class can reach. If the target is already assignable
 * from the resource, the target alone is returned; otherwise the registered entries are scanned.
 * The query is synchronized on the registry, but the entries list is public.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry {
	public final ArrayList<TranscoderRegistry.Entry<?, ?>> entries = new ArrayList<>();

	public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> resourceClass, Class<R> transcodeClass) {
		ArrayList<Class<R>> result = new ArrayList<>();
		if(transcodeClass.isAssignableFrom(resourceClass)) {
			result.add(transcodeClass);
			return result;
		}
		for(Entry<?, ?> entry:entries) {
			if(!entry.fromClass.isAssignableFrom(resourceClass) || !transcodeClass.isAssignableFrom(entry.toClass)) {
				continue;
			}
			// The target class is added, not entry.toClass, so two matching entries give two
			// identical items, and an empty list means no match.
			result.add(transcodeClass);
		}

		return result;
	}

	public static final class Entry<Z, R> {
		public final Class<Z> fromClass;
		public final Class<R> toClass;
		public final ResourceTranscoder<Z, R> transcoder;

		public Entry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
			this.fromClass = fromClass;
			this.toClass = toClass;
			this.transcoder = transcoder;
		}
	}
}
