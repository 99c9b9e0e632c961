/*
 * Runnable posted by FloatClickHandler that calls its launchMenu when the Handler runs it.
 */
package com.lanlazo.moduel.floatview;

class MenuLaunchTask implements Runnable {
    final FloatClickHandler clickHandler;
    MenuLaunchTask(FloatClickHandler clickHandler){
        this.clickHandler = clickHandler;
    }
    @Override
    public void run() {
        clickHandler.launchMenu();
        
    }
}
