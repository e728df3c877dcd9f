/*
 * Stand-in for the Gensee live SDK's com.gensee.common.ServiceType (the SDK is not served by any
 * registry we reach): the kind of Gensee service a room belongs to.
 */
package com.gensee.common;

public enum ServiceType {
	/** A webcast (live broadcast) room. */
	ST_CASTLINE,
	/** A training room. */
	ST_TRAINING
}
