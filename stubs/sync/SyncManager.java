// Stand-in for an unserved library internal: what RunnableHandler asks to sync.
package sync;

public interface SyncManager { void sync(); }
