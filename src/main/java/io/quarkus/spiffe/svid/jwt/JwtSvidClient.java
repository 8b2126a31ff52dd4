/*
 * Declares how a caller asks for a workload JWT, delivered asynchronously as a Mutiny Uni, with no
 * audience, one audience or a set.
 */
package io.quarkus.spiffe.svid.jwt;

import io.smallrye.common.annotation.Experimental;
import io.smallrye.mutiny.Uni;

import java.util.Set;

@Experimental("This API is currently experimental and might get changed")
public interface JwtSvidClient {
    Uni<WorkloadJsonWebToken> getWorkloadJsonWebToken();

    Uni<WorkloadJsonWebToken> getWorkloadJsonWebToken(String audience);

    Uni<WorkloadJsonWebToken> getWorkloadJsonWebToken(Set<String> audience);
}
