/*
 * Tracks per-level progress, goals and rewards, holding one shared instance per level in a static
 * cache. getOrCreate builds a level with a fixed starting reward and goal. applyProgress updates
 * levels from a packed string and reports whether anything changed. Level 41 is special: each
 * setProgress recomputes its goal and reward through upgrade.
 */
package com.altania.jieti.data;

import android.support.v4.util.Pair;

import chen.xiaowu.pub.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LevelProgress {
	public static List<LevelProgress> cache = new ArrayList<LevelProgress>();
	int level;
	String label = "";
	int reward = 0;
	int maxProgress = 1;
	int progress = 0;
	
	public LevelProgress(String json)
	{
	}
	
	// recomputes the next 7-step goal and its reward from the current progress
	public static void upgrade(LevelProgress progress)
	{
		// For example, progress 9 gives a goal of (9/7+1)*7 = 14 and a reward index of 9, capped
		// to 6, so the reward is 50; progress 0 gives a goal of 7 and a reward of 10.
		int[] levelRewards = {10, 15,20,20,30,40,50};
		progress.setMaxProgress((progress.getProgress()/7 +1)*7);
		int index = (progress.getProgress() - 1) + 1;
		if(index < 0)
			index = 0;
		progress.setReward(levelRewards[index > 6 ? 6:index]);
	}
	
	// input is "level_value" pairs joined by "__"; for level 41 the value packs progress*10 + label
	public static boolean applyProgress(String levels)
	{
		String[] parts = Utils.splitBy(levels,"__");
		List<Pair<Integer, Integer>> levelPair = new ArrayList<Pair<Integer, Integer>>();
		for(int i=0; i<parts.length; ++i)
		{
			String[] items = Utils.splitBy(parts[i], "_");
			// Parts that don't split into exactly two items are skipped, but a non-numeric item
			// throws NumberFormatException out of this method.
			if(items.length == 2)
				levelPair.add(new Pair<Integer, Integer>(Integer.valueOf(items[0]),Integer.valueOf(items[1])));
		}
		
		boolean changed = false;
		for(int i=0; i<levelPair.size(); ++i)
		{
			LevelProgress progress =  getOrCreate(levelPair.get(i).first);
			// Level 41 compares both its progress and its label, while other levels compare only
			// progress; for example, "41_235" means progress 23 and label "5".
			if( progress.level == 41
					? (progress.getProgress() != levelPair.get(i).second/10 || !progress.getLabel().equals((levelPair.get(i).second % 10) +""))
					: progress.getProgress() != levelPair.get(i).second)
			{
				if(progress.level == 41)
				{
					progress.setProgress(levelPair.get(i).second/10);
					progress.setLabel((levelPair.get(i).second % 10) +"");
					upgrade(progress);
				}
				else
				{
					// Other levels keep their goal and reward; only their progress changes.
					progress.setProgress(levelPair.get(i).second);
				}
				changed = true;
			}
		}
		return changed;
	}
	
	public static LevelProgress getOrCreate(int level)
	{
		for(int i=0; i<cache.size(); ++i)
		{
			if(level == cache.get(i).getLevel())
				return cache.get(i);
		}
		// Starting rewards by level; levels outside the switch keep reward 0 and goal 1.
		int[] rewards = {10,30,80,100,50,100,30,50,150,300,1000};
		int[] levelRewards = {10, 15,20,20,30,40,50};

		LevelProgress progress = new LevelProgress("");
		progress.setLevel(level);
		switch(level)
		{
		case 11: progress.setReward(rewards[0]);break;
		case 12: progress.setReward(rewards[1]); progress.setMaxProgress(2); break;
		case 13: progress.setReward(rewards[2]); progress.setMaxProgress(3); break;
		// Level 21 starts finished, with its progress equal to its goal of 1.
		case 21: progress.setReward(rewards[3]); progress.finish(); break;
		case 22: progress.setReward(rewards[4]); break;
		case 23: progress.setReward(rewards[5]); break;
		case 24: progress.setReward(rewards[6]); break;
		case 25: progress.setReward(rewards[7]); break;
		case 26: progress.setReward(rewards[8]); break;
		case 27: progress.setReward(rewards[9]); break;
		case 31: progress.setReward(rewards[10]); progress.setMaxProgress(1000); break;
		
		case 41: progress.setReward(levelRewards[0]); progress.setMaxProgress(7); progress.setLabel("0"); break;
		default:
			break;
		}
		
		cache.add(progress);
		return progress;
	}
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setReward(int reward) {
		this.reward = reward;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Progress beyond the goal also counts as complete.
	 */
	public boolean isComplete()
	{
		return progress >= maxProgress;
	}
	
	public void finish()
	{
		progress =  maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}
	
	public String getLabel() {
		return label;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		if(this.level == 41)
		{
			upgrade(this);
		}
	}

	public int getReward() {
		return reward;
	}

	public int getMaxProgress() {
		return maxProgress;
	}
	
	public int getProgress() {
		return progress;
	}

	public String getProgressText()
	{
		// Progress above the goal is shown capped; for example, 5 with a goal of 3 reads 【3/3】.
		if(progress >= maxProgress)
			return "【" + maxProgress + "/" + maxProgress + "】";
		else
			return "【" + progress + "/" + maxProgress + "】";
	}
}
