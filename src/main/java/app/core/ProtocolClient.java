package app.core;

/**
 * send may throw ApiException; prepare may throw IOException or ApiException.
 */
public
interface ProtocolClient
{
    SsoAssertion
    send( LoginRequest request )
        throws ApiException;

    StoredCredentials
    prepare( RegistrationParams raw )
        throws java.io.IOException, ApiException;


}
