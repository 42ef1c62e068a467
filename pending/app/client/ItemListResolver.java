/*
 * Turns an ItemListParcel into an asynchronous Task result.
 */
package app.client;

import tasks.Task;

public interface ItemListResolver {
    Task resolve(ItemListParcel itemList);
}
