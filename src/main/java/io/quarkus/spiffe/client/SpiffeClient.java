/*
 * Joins the X.509 and JWT SVID client contracts, so one implementation must supply both kinds of
 * credential.
 */
package io.quarkus.spiffe.client;

import io.quarkus.spiffe.svid.jwt.JwtSvidClient;
import io.quarkus.spiffe.svid.x509.X509SvidClient;
import io.smallrye.common.annotation.Experimental;

@Experimental("This API is currently experimental and might get changed")
public interface SpiffeClient extends X509SvidClient, JwtSvidClient {
}
