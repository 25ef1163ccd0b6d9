package app.core;

/**
 * send may throw ApiException; prepare declares no checked exception.
 */
public
interface ProtocolClient
{
    SsoAssertion
    send( LoginRequest request )
        throws ApiException;

    StoredCredentials
    prepare( RegistrationParams raw );


}
