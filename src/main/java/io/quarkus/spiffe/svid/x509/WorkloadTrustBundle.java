/*
 * Exposes the trust bundle's certificates in two forms: as parsed X509Certificate objects and as
 * PEM strings.
 */
package io.quarkus.spiffe.svid.x509;

import io.smallrye.common.annotation.Experimental;

import java.security.cert.X509Certificate;
import java.util.List;

@Experimental("This API is currently experimental and might get changed")
public interface WorkloadTrustBundle {
    List<X509Certificate> certificates();

    List<String> certificatesPem();
}
