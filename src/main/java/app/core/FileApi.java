package app.core;

public interface FileApi {
    /**
     * Each {name} in the path is filled from the argument annotated with the same name.
     */
    @aCo(ˏ = "onbox/api/v1/u/{user}/files")
    aBw<FileListResponse> listFiles(@aCE(ˎ = "user") String user);

    @aCI
    @aCo(ˏ = "onbox/api/v1/u/{user}/file/{fileid}/encrypted?thumbnail=true")
    aBw<apO> getEncryptedThumbnail(@aCE(ˎ = "user") String user, @aCE(ˎ = "fileid") String fileId);

    @aCI
    @aCo(ˏ = "onbox/api/v1/u/{user}/file/{fileid}/encrypted")
    aBw<apO> getEncryptedFile(@aCE(ˎ = "user") String user, @aCE(ˎ = "fileid") String fileId);

    /**
     * The placeholder is {fileId} here, unlike {fileid} above; each annotation must match its own
     * path.
     */
    @aCo(ˏ = "onbox/api/v1/u/{user}/file/{fileId}/encryption/{credentialId}")
    aBw<FileCredential> getFileCredential(@aCE(ˎ = "user") String user, @aCE(ˎ = "fileId") String fileId, @aCE(ˎ = "credentialId") String credentialId);
}
