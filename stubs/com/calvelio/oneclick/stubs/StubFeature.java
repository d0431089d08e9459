package com.calvelio.oneclick.stubs;

/**
 * One backend part of the stand-in server (one file each in this package). Classes in this package
 * that implement it (public, no-argument constructor) are installed when {@link StubServer} starts.
 */
public interface StubFeature {

    /** Registers this part's routes ({@link StubServer#route} and kin). */
    void install(StubServer server);

    /** Adds this part's seed data; runs after the standard seed on every {@link StubServer#reset}. */
    default void seed(StubState state) {
    }
}
