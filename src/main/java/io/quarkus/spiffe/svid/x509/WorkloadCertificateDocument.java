/*
 * Groups a subject, the workload's certificate chain with its private key, and the trust bundle
 * into one result.
 */
package io.quarkus.spiffe.svid.x509;

import io.smallrye.common.annotation.Experimental;

@Experimental("This API is currently experimental and might get changed")
public interface WorkloadCertificateDocument {
    String subject();

    WorkloadCertificateChain certificateChain();

    WorkloadTrustBundle trustBundle();
}
