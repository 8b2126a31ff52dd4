/*
 * Exposes a workload JWT as its encoded token string, alongside its issuer, subject, audience set
 * and expiry instant.
 */
package io.quarkus.spiffe.svid.jwt;

import io.smallrye.common.annotation.Experimental;

import java.time.Instant;
import java.util.Set;

@Experimental("This API is currently experimental and might get changed")
public interface WorkloadJsonWebToken {
    String token();

    String issuer();

    String subject();

    Set<String> audience();

    Instant expiry();
}
