// Stand-in for the Unity player activity: the Unity engine is not rebuilt here. One plain
// coloured view stands where the game would render.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View game = new View(this);
        game.setBackgroundColor(Color.rgb(30, 60, 110));
        setContentView(game);
    }
}
