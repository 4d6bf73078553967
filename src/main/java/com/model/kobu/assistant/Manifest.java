/*
 * Holds the permission name string C2D_MESSAGE as a constant.
 */
package com.model.kobu.assistant;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.siri.siriapple.siriassistant.permission.C2D_MESSAGE";
    }
}
