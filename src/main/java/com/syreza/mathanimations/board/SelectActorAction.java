/*
 * Callback that switches the actor view to another actor and resyncs playback. It sets the index,
 * clears the drag offset and redraws the actor at the saved progress. It then pushes that progress
 * to the shared actor view and the activity, and clears the selected and started flags.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class SelectActorAction implements Callback {
	final ActorView outerType;

	SelectActorAction(ActorView actorView1, int actor) {
		outerType = actorView1;
		this.actor = actor;
	}
	@Override
	public void invoke() {
		// showHints is true only while setActorIdx runs and is cleared straight after.
		MathConfig.showHints = true;
		outerType.setActorIdx(actor);
		MathConfig.showHints = false;
		outerType.root.resetDragOffset();
		outerType.getTotalTime();
		float progressMilliseconds = outerType.getProgress();
		outerType.updateActor(50, 0);
		outerType.updateActor(progressMilliseconds,0);
		MathConfig.actorView.setDragOffset(progressMilliseconds);
		MathConfig.mainActivity.updateProgressOffset(progressMilliseconds, outerType.totalTime);
		MathConfig.actorView.actorSelected = false;
		outerType.started = false;
	}

	private final int actor;
}
