// Stand-in for play-services' cloud-messaging client (not served; its sendRequest is private in the library): the client
// DispatchTask sends a request bundle through again.
package com.google.android.gms.cloudmessaging;

public interface Rpc { com.google.android.gms.tasks.Task<android.os.Bundle> sendRequest(android.os.Bundle request); }
