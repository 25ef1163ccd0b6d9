/*
 * Keeps an EditGroupSubjectActivity and its view binding from the constructor and overrides ˊ from
 * u1d09. Each ˊ call simply invokes the activity's onOkButtonClick, passing nothing and returning
 * nothing.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity;
import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity_ViewBinding;

import app.core.u1d09;

public final class EditGroupSubjectOkAction extends u1d09 {
	private EditGroupSubjectActivity_ViewBinding viewBinding;
	private EditGroupSubjectActivity activity;

	public EditGroupSubjectOkAction(EditGroupSubjectActivity_ViewBinding paramEditGroupSubjectActivity_ViewBinding, EditGroupSubjectActivity paramEditGroupSubjectActivity) {
		this.viewBinding = paramEditGroupSubjectActivity_ViewBinding;
		this.activity = paramEditGroupSubjectActivity;
	}

	@Override
	public final void ˊ() {
		this.activity.onOkButtonClick();
	}
}
