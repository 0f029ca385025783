// Stand-in for Firebase Messaging's intent service base (not served; its finishTask is private in the library): the service
// DispatchTask tells that an Intent's work is done.
package com.google.firebase.messaging;

public interface EnhancedIntentService { void finishTask(android.content.Intent intent); }
