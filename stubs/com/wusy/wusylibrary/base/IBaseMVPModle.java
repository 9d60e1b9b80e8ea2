// Replaces the unavailable com.wusy.wusylibrary library: the model side of its MVP contract.
package com.wusy.wusylibrary.base;

import java.util.List;

/**
 * A model holds a list of T and fetches its data.
 */
public interface IBaseMVPModle<T> {
    List<T> getList();

    /** Starts fetching; results go back through the presenter's handler. */
    void requestData(int source);
}
