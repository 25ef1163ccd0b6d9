/*
 * Click action that forwards each doClick to the stored ContactInfoActivity's onEditBtnClick, with
 * no checks or state of its own.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;
import com.renviro.ontalk.ui.contact.ContactInfoActivity_ViewBinding;

public final class EditButtonListener extends ClickAction {
   private ContactInfoActivity_ViewBinding binding;
   private ContactInfoActivity activity;

   public EditButtonListener(ContactInfoActivity_ViewBinding binding, ContactInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public final void doClick() {
      this.activity.onEditBtnClick();
   }
}
