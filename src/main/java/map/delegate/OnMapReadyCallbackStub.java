package map.delegate;

import internal.BaseStub;

/**
 * Skeletal implementation.
 */
public abstract class OnMapReadyCallbackStub extends BaseStub implements OnMapReadyCallback {

}
