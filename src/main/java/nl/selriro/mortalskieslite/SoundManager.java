package nl.selriro.mortalskieslite;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

//Plays the sound effects and the background music of the game.
//Everything, the music too, goes through one SoundPool: the sounds are loaded once (initSounds)
//and played by id. Looping sounds keep their stream id so that they can be stopped,
//re-volumed, paused and resumed.
public class SoundManager
{
	private static SoundManager _instance = null;

	//Set by the GameScene while the user has paused the game
	public boolean UserPaused = false;

	private static final String TAG = "SoundManager";
	private static final int MAX_STREAMS = 12;
	private static final int PRIORITY_FX = 1;
	private static final int PRIORITY_MUSIC = 2;

	private SoundPool mSoundPool = null;

	//Sound ids (as returned by SoundPool.load)
	private int mMenuClick;
	private int mAchievementReached;
	private int mBonusGun;
	private int mBonusHealth;
	private int mBonusRocket;
	private int mCounting;
	private int mElectricExplosion;
	private int mElectricWave;
	private int mEngines;
	private int mExplosion;
	private int mGameOver;
	private int mHelicopter;
	private int mInvincible;
	private int mMegaBomb;
	private int mMegaBombExplosion;
	private int mMiniGun;
	private int mRocket;
	private int mShield;
	private int mStars;
	private int mTestSample;
	private int mWingMan;
	private int mMusicNormal;
	private int mMusicEndBoss;

	//Stream ids of what is looping now (0: not playing)
	private int mEnginesStream = 0;
	private int mHelicopterStream = 0;
	private int mMiniGunStream = 0;
	private int mElectricWaveStream = 0;
	private int mMusicStream = 0;

	//The music that should be playing (a sound id; 0: none), started as soon as it is loaded
	private int mMusicWanted = 0;

	//Part of the engines that still runs (1: all), scales the engines volume
	private float mEnginesFactor = 1.0f;

	private float mMusicVolume = 1.0f;
	private float mFXVolume = 1.0f;
	private boolean mMusicMute = false;
	private boolean mFXMute = false;

	private SoundManager()
	{
	}

	public static synchronized SoundManager sharedDirector()
	{
		if (_instance == null)
		{
			_instance = new SoundManager();
		}

		return _instance;
	}

	public static synchronized SoundManager Instance()
	{
		return _instance;
	}

	//Loads all sound effects and the music
	public void initSounds()
	{
		if (mSoundPool != null)
		{
			mSoundPool.release();
		}
		mEnginesStream = 0;
		mHelicopterStream = 0;
		mMiniGunStream = 0;
		mElectricWaveStream = 0;
		mMusicStream = 0;
		mMusicWanted = 0;

		AudioAttributes attributes = new AudioAttributes.Builder()
			.setUsage(AudioAttributes.USAGE_GAME)
			.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
			.build();
		mSoundPool = new SoundPool.Builder()
			.setMaxStreams(MAX_STREAMS)
			.setAudioAttributes(attributes)
			.build();

		//Loading is asynchronous: music asked for before its sound was loaded starts when it is
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
			{
				if (status == 0 && soundPool == mSoundPool && sampleId == mMusicWanted && mMusicStream == 0)
				{
					StartMusic(sampleId);
				}
			}
		});

		mMenuClick = LoadSound("menuclick.wav");
		mAchievementReached = LoadSound("achievementreached.wav");
		mBonusGun = LoadSound("bonusgun.wav");
		mBonusHealth = LoadSound("bonushealth.wav");
		mBonusRocket = LoadSound("bonusrocket.wav");
		mCounting = LoadSound("counting.wav");
		mElectricExplosion = LoadSound("electricexplosion.wav");
		mElectricWave = LoadSound("electricwave.wav");
		mEngines = LoadSound("engines.wav");
		mExplosion = LoadSound("explosion.wav");
		mGameOver = LoadSound("gameover.wav");
		mHelicopter = LoadSound("helicopter.wav");
		mInvincible = LoadSound("invincible.wav");
		mMegaBomb = LoadSound("megabomb.wav");
		mMegaBombExplosion = LoadSound("megabombexplosion.wav");
		mMiniGun = LoadSound("minigun.wav");
		mRocket = LoadSound("rocket.wav");
		mShield = LoadSound("shield.wav");
		mStars = LoadSound("stars.wav");
		mTestSample = LoadSound("testsample.wav");
		mWingMan = LoadSound("wingman.wav");
		mMusicNormal = LoadSound("music_normal.wav");
		mMusicEndBoss = LoadSound("music_endboss.wav");
	}

	private int LoadSound(String fileName)
	{
		AssetFileDescriptor afd = null;
		try
		{
			afd = CCDirector.sharedDirector().getActivity().getAssets().openFd(fileName);
			return mSoundPool.load(afd, 1);
		}
		catch (IOException e)
		{
			Log.e(TAG, "Could not load sound " + fileName, e);
			return 0;
		}
		finally
		{
			if (afd != null)
			{
				try
				{
					afd.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	//******** Volumes ********

	private float FXVolume()
	{
		return mFXMute ? 0.0f : mFXVolume;
	}

	private float EnginesVolume()
	{
		return FXVolume() * mEnginesFactor;
	}

	private float MusicVolume()
	{
		return mMusicMute ? 0.0f : mMusicVolume;
	}

	private static float Clamp(float volume)
	{
		if (volume < 0.0f)
		{
			return 0.0f;
		}
		if (volume > 1.0f)
		{
			return 1.0f;
		}
		return volume;
	}

	private void SetStreamVolume(int stream, float volume)
	{
		if (mSoundPool != null && stream != 0)
		{
			mSoundPool.setVolume(stream, volume, volume);
		}
	}

	//Gives the looping effects the current FX volume
	private void UpdateFXStreams()
	{
		SetStreamVolume(mEnginesStream, EnginesVolume());
		SetStreamVolume(mHelicopterStream, FXVolume());
		SetStreamVolume(mMiniGunStream, FXVolume());
		SetStreamVolume(mElectricWaveStream, FXVolume());
	}

	public void SetMusicVolume(float volume)
	{
		mMusicVolume = Clamp(volume);
		SetStreamVolume(mMusicStream, MusicVolume());
	}

	public void SetFXVolume(float volume)
	{
		mFXVolume = Clamp(volume);
		UpdateFXStreams();
	}

	//Muted music is stopped; unmuting does not restart it (the callers do that with PlayBackGroundMusic)
	public void SetMusicMute(boolean mute)
	{
		mMusicMute = mute;
		if (mute)
		{
			StopMusic();
		}
	}

	//Muted looping effects go silent and come back when unmuted; nothing new is played while muted
	public void SetFXMute(boolean mute)
	{
		mFXMute = mute;
		UpdateFXStreams();
	}

	//******** Pause ********

	public void PauseAllSounds()
	{
		if (mSoundPool != null)
		{
			mSoundPool.autoPause();
		}
	}

	public void ResumeAllSounds()
	{
		if (mSoundPool != null)
		{
			mSoundPool.autoResume();
		}
	}

	//******** Music ********

	private void StartMusic(int music)
	{
		mMusicStream = mSoundPool.play(music, MusicVolume(), MusicVolume(), PRIORITY_MUSIC, -1, 1.0f);
	}

	private void PlayMusic(int music)
	{
		if (mSoundPool == null || mMusicMute)
		{
			return;
		}
		if (mMusicWanted == music && mMusicStream != 0)
		{
			//Already playing
			return;
		}
		StopMusic();
		mMusicWanted = music;
		StartMusic(music);
	}

	public void PlayBackGroundMusic()
	{
		PlayMusic(mMusicNormal);
	}

	public void PlayBackGroundMusicNormal()
	{
		PlayMusic(mMusicNormal);
	}

	public void PlayBackGroundMusicEndBoss()
	{
		PlayMusic(mMusicEndBoss);
	}

	public void StopMusic()
	{
		if (mSoundPool != null && mMusicStream != 0)
		{
			mSoundPool.stop(mMusicStream);
		}
		mMusicStream = 0;
		mMusicWanted = 0;
	}

	//******** Effects ********

	private void PlayEffect(int sound)
	{
		if (mSoundPool == null || mFXMute)
		{
			return;
		}
		mSoundPool.play(sound, mFXVolume, mFXVolume, PRIORITY_FX, 0, 1.0f);
	}

	//Starts a looping effect unless it already plays; returns its stream id
	private int StartLoop(int sound, int stream, float volume)
	{
		if (mSoundPool == null || stream != 0 || mFXMute)
		{
			return stream;
		}
		return mSoundPool.play(sound, volume, volume, PRIORITY_FX, -1, 1.0f);
	}

	private int StopLoop(int stream)
	{
		if (mSoundPool != null && stream != 0)
		{
			mSoundPool.stop(stream);
		}
		return 0;
	}

	public void PlayMenuClick()
	{
		PlayEffect(mMenuClick);
	}

	public void PlayAchievementReached()
	{
		PlayEffect(mAchievementReached);
	}

	public void PlayBonusGun()
	{
		PlayEffect(mBonusGun);
	}

	public void PlayBonusHealth()
	{
		PlayEffect(mBonusHealth);
	}

	public void PlayBonusRocket()
	{
		PlayEffect(mBonusRocket);
	}

	public void PlayCounting()
	{
		PlayEffect(mCounting);
	}

	public void PlayElectricExplosion()
	{
		PlayEffect(mElectricExplosion);
	}

	public void PlayExplosion()
	{
		PlayEffect(mExplosion);
	}

	public void PlayGameOver()
	{
		PlayEffect(mGameOver);
	}

	public void PlayInvincible()
	{
		PlayEffect(mInvincible);
	}

	public void PlayMegaBomb()
	{
		PlayEffect(mMegaBomb);
	}

	public void PlayMegaBombExplosion()
	{
		PlayEffect(mMegaBombExplosion);
	}

	public void PlayRocket()
	{
		PlayEffect(mRocket);
	}

	public void PlayShield()
	{
		PlayEffect(mShield);
	}

	public void PlayStars()
	{
		PlayEffect(mStars);
	}

	public void PlayTestSample()
	{
		PlayEffect(mTestSample);
	}

	public void PlayWingMan()
	{
		PlayEffect(mWingMan);
	}

	//The boss calls this every frame with the part of its engines still running (0..1):
	//the engines loop gets quieter as engines are shot
	public void PlayEngines(float enginesLeft)
	{
		mEnginesFactor = Clamp(enginesLeft);
		if (mEnginesStream != 0)
		{
			SetStreamVolume(mEnginesStream, EnginesVolume());
		}
		else
		{
			mEnginesStream = StartLoop(mEngines, mEnginesStream, EnginesVolume());
		}
	}

	public void StopEngines()
	{
		mEnginesStream = StopLoop(mEnginesStream);
	}

	public void PlayHelicopter()
	{
		mHelicopterStream = StartLoop(mHelicopter, mHelicopterStream, FXVolume());
	}

	public void StopHelicopter()
	{
		mHelicopterStream = StopLoop(mHelicopterStream);
	}

	public void PlayMiniGun()
	{
		mMiniGunStream = StartLoop(mMiniGun, mMiniGunStream, FXVolume());
	}

	public void StopMiniGun()
	{
		mMiniGunStream = StopLoop(mMiniGunStream);
	}

	public void PlayElectricWave()
	{
		mElectricWaveStream = StartLoop(mElectricWave, mElectricWaveStream, FXVolume());
	}

	public void StopElectricWave()
	{
		mElectricWaveStream = StopLoop(mElectricWaveStream);
	}

	//Releases all sounds; a later sharedDirector() makes a new SoundManager
	public void cleanup()
	{
		if (mSoundPool != null)
		{
			mSoundPool.release();
			mSoundPool = null;
		}
		synchronized (SoundManager.class)
		{
			if (_instance == this)
			{
				_instance = null;
			}
		}
	}
}
