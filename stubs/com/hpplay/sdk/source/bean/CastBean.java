/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: one cast session, as the
 * player listener names it. The callers read nothing from it.
 */
package com.hpplay.sdk.source.bean;

public class CastBean {
}
