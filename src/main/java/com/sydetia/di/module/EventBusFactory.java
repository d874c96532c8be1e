/*
 * Dagger Factory whose get calls DataModule.provideEventBus, so every call hands out
 * EventBus.getDefault().
 */
package com.sydetia.di.module;

import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Gets an EventBus from DataModule.provideEventBus on each call.
 */
public final class EventBusFactory implements Factory<EventBus> {
  private final DataModule module;

  public EventBusFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    return module.provideEventBus();
  }

  public static Factory<EventBus> create(DataModule module) {
    return new EventBusFactory(module);
  }
}
