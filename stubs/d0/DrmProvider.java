// Stand-in's own type: media3's DrmSessionManagerProvider, the DRM session manager for a media item.
package d0;

public interface DrmProvider {
    h_2 get(S.w_2 item);
}
