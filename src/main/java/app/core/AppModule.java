/*
 * Wraps the OnTalk application for the providers, which read its app field inherited from
 * AppContext.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public class AppModule extends AppContext {
   public AppModule(OnTalk onTalk) {
      super(onTalk);
   }
}
