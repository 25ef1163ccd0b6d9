package app.core;

/**
 * send may throw ApiException; prepare declares no checked exception.
 */
public
interface ProtocolClient
{
    AppResources.ApiResponse
    send( AppResources.ApiRequest request )
        throws ApiException;

    AppResources.PreparedRequest
    prepare( AppResources.RawRequest raw );


}
