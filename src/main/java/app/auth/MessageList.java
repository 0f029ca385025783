/*
 * List type that adds copying, merging from a BytesInput and indexed item access.
 */
package app.auth;

import java.util.List;

public interface MessageList extends List {
    MessageList copy();

    void mergeFrom(BytesInput input);

    Object getItemAt(int index);

    List<?> getItems();
}
