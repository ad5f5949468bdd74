package com.garbenor.utils.grant;

/**
 * Possible states of one permission: granted, denied or not found.
 */
enum Permissions {
    /**
     * The permission is granted.
     */
    GRANTED,
    /**
     * The permission is denied.
     */
    DENIED,
    NOT_FOUND,

}
