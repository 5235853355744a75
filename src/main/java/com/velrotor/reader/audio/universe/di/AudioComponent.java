/*
 * Dagger component for the audio screens. It draws its bindings from CoreComponent, declared as
 * its dependency, and fills the @Inject fields of three activities and three fragments through one
 * inject overload each, chosen by the argument's static type.
 */
package com.velrotor.reader.audio.universe.di;

import com.velrotor.reader.audio.universe.AudioUniverseActivity;
import com.velrotor.reader.audio.universe.AudioUniverseFragment;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewFragment;
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity;
import com.velrotor.reader.audio.universe.queue.AudioQueueFragment;
import com.velrotor.reader.base.di.CoreComponent;

import dagger.Component;

@Component(dependencies = CoreComponent.class)
public interface AudioComponent {
  void inject(AudioUniverseActivity activity);

  void inject(PodcastOverviewActivity activity);

  void inject(AudioQueueActivity activity);

  void inject(AudioUniverseFragment fragment);

  void inject(PodcastOverviewFragment fragment);

  void inject(AudioQueueFragment fragment);
}
