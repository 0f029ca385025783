// Stand-in for a Firebase Crashlytics internal (not served): the file store DispatchTask's marker files are named by.
package com.google.firebase.crashlytics.internal.persistence;

public interface FileStore { java.io.File getCommonFile(String name); }
