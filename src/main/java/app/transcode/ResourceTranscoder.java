package app.transcode;

import app.options.TranscodeOptions;

import p2.w_2;

/**
 * Converts a resource of type Z into one of type R, given per-request options.
 */
public interface ResourceTranscoder<Z, R> {
	w_2<R> transcode(w_2<Z> resource, TranscodeOptions options);
}
