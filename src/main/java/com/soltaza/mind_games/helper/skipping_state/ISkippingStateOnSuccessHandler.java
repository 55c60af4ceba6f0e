package com.soltaza.mind_games.helper.skipping_state;

public interface ISkippingStateOnSuccessHandler {

    void onSuccess();
}
