/*
 * An Item subclass that adds no fields or behaviour of its own.
 */
package com.velvanor.tagaloglovesongs.Model;

import com.velvanor.tagaloglovesongs.Item;

public class Footer extends Item {

    public Footer() {
        super();
    }
}
