/*
 * Factory for avatar fetchers. It keeps an application Context and the conversation repository,
 * and for each model it builds a ResourceStreamFetcher that reads from both of them through this
 * factory.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public final class ResourceLoaderFactory implements UriLoader.ViewerCallback<String> {

    final Context context;

    final ConversationRepository conversationRepository;

    /**
     * The model must be a String path, or the cast throws ClassCastException; width and height are
     * ignored.
     */
    @Override
    public final ResourceLoader buildFetcher(Object model, int width, int height) {
		String path = (String) model;
		return new ResourceStreamFetcher(this, path);
    }

    public ResourceLoaderFactory(Context context, ConversationRepository conversationRepository) {
		if (context == null) {
			throw new IllegalArgumentException("You cannot start a load on a null Context");
		} else {
            // Both branches store an application context and never the Activity or wrapper that
            // was passed in; any other ContextWrapper is resolved through its base context first.
            if ((context instanceof Application) || (context instanceof BaseActivity) || (context instanceof Activity) || !(context instanceof ContextWrapper)) {
                context = context.getApplicationContext();
            } else {
                context = ((ContextWrapper) context).getBaseContext().getApplicationContext();
            }
			this.context = context;
			this.conversationRepository = conversationRepository;
		}
	}
}
