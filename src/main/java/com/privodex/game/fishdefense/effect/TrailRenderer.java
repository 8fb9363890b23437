/*
 * Keeps a list of trails. On each render call it advances their timers, drops the fully faded ones
 * and rebuilds wavy meshes on a redraw period, then draws each trail as its own textured triangle
 * strip. add builds the first mesh right away, so every listed trail has vertices before it is
 * drawn. A mesh stores 18 floats per cross-section: position, RGBA and texture coordinates for the
 * upper vertex, then the same for the lower one.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.privodex.game.fishdefense.util.FloatArrays;

/** renders trail */
public class TrailRenderer
{	
	private Array<Trail> trails = new Array<Trail>();
	private Array<Trail> finished = new Array<Trail>();
	private ImmediateModeRenderer20 renderer = null;
	
	public TrailRenderer() {
		// Arguments are no normals, per-vertex colors and one set of texture coordinates, matching
		// the color, texCoord and vertex calls in render.
		renderer = new ImmediateModeRenderer20(false, true, 1);	
	}	
	
	/**
	 * advance all trails: fade them out and rebuild their meshes periodically.
	 * 
	 * @param deltaTime delta time
	 */
	private void advance(float deltaTime)
	{
		int n = trails.size;
		
		for (int i = 0; i < n; ++i) {
			Trail trail = trails.get(i);
			
			trail.elapsed += deltaTime;
			trail.wavePhase += deltaTime;
			
			// past the duration the trail fades out
			if(trail.elapsed > trail.duration) {
				float timeOver = trail.elapsed - trail.duration;
				// For example, with duration 0 and fadeTime 0.6, elapsed 0.3 gives alpha 0.5, and
				// the trail is listed for removal once elapsed passes 0.6.
				float p = timeOver / trail.fadeTime;
				trail.alpha = 1 - p;
				
				if(trail.alpha < 0)
					finished.add(trail);
			}
			
			// redraw time
			float redrawPeriod = trail.progress<1?trail.period:trail.fadedPeriod;
			if(trail.wavePhase > redrawPeriod) {
				rebuildMesh(trail);
				// Subtracting rather than zeroing keeps the leftover time, so redraws keep an even
				// rhythm across uneven frames.
				trail.wavePhase -= redrawPeriod;
			}			
		}
		
		// remove all the complete ones.
		if(finished.size > 0) {
			// Removal is deferred to after the loop so the list is not changed while indexed, and
			// identity comparison removes exactly the finished instances.
			trails.removeAll(finished, true);
			finished.clear();
		}
	}	
	
	/**
	 * recalculate trail wavy mesh
	 * @param trail target
	 */
	private void rebuildMesh(Trail trail)
	{
		// A non-positive duration counts as fully drawn, so the whole path appears at once.
		float progress = trail.duration<=0 ? 1 : Math.min(1, trail.elapsed/trail.duration);		
		trail.progress = progress;
		
		// find the end point now from start, end and progress
		Vector2 initialdir = trail.start.cpy();			
		initialdir.lerp(trail.end, progress);			
			
		Vector2 direction = initialdir.cpy().sub(trail.start);
		float overalldist = direction.len();
		
		direction.nor();
			
		Vector2 normal = new Vector2(-direction.y, direction.x);
				
		// For example, a drawn length of 100 with segmentLength 20 gives 5 segments, 6
		// cross-sections and a 108-float buffer. Below 20 there are 0 segments, the loop is
		// skipped and only the tip pair is written.
		int segments = (int)(overalldist / trail.segmentLength);
		float[][] wavepoints = FloatArrays.create(2, segments+1, 2);
		float[] sub0 = wavepoints[0];
		float[] sub1 = wavepoints[1];
		
		// reuse the vertex buffer when it is large enough
		int count = (segments+1)*18;
		if(trail.vertices == null || trail.vertices.length < count)
			trail.vertices = new float[count];
		float[] values = trail.vertices;
		float waveperc = 1f / (float)segments;
				
		for(int i = 0; i < segments; i++) {						
			int off = i*18;
			// Each cross-section sits i segment lengths along the line, pushed out along the
			// normal by waveOffset plus the wave value times waveAmplitude. The lower vertex is
			// pushed the opposite way.
			values[off + 0] = trail.start.x + direction.x * trail.segmentLength * i + normal.x * (trail.waveOffset + sub0[i] * trail.waveAmplitude);
			values[off + 1] = trail.start.y + direction.y * trail.segmentLength * i + normal.y * (trail.waveOffset + sub0[i] * trail.waveAmplitude);
			values[off + 2] = 0;
			
			values[off + 3] = 1;
			values[off + 4] = 1;
			values[off + 5] = 1;
			values[off + 6] = 1;
			
			values[off + 7] = i * waveperc * sub0[i];
			values[off + 8] = 1;
			
			values[off + 9] = trail.start.x + direction.x * trail.segmentLength * i - normal.x * (trail.waveOffset + sub1[i] * trail.waveAmplitude);
			values[off + 10] = trail.start.y + direction.y * trail.segmentLength * i - normal.y * (trail.waveOffset + sub1[i] * trail.waveAmplitude);
			values[off + 11] = 0;
			
			values[off + 12] = 1;
			values[off + 13] = 1;
			values[off + 14] = 1;
			values[off + 15] = 1;
			
			values[off + 16] = i * waveperc * sub1[i];
			values[off + 17] = 0;
		}
		
		// The last pair sits on the exact tip, so the final segment stretches to cover the
		// remainder shorter than segmentLength.
		int off = segments*18;
		values[off + 0] = (initialdir.x) + normal.x * ((trail.waveOffset + sub0[segments] * trail.waveAmplitude)); 
		values[off + 1] = (initialdir.y) + normal.y * ((trail.waveOffset + sub0[segments] * trail.waveAmplitude)); 
		
		values[off + 2] = 0;
		
		values[off + 3] = 1;
		values[off + 4] = 1;
		values[off + 5] = 1;
		// render replaces slots 6 and 15 with trail.alpha, so this endAlpha does not reach the
		// drawn color.
		values[off + 6] = trail.endAlpha;
		
		values[off + 7] = sub0[segments] * 1;
		values[off + 8] = 1;
		
		values[off + 9] = initialdir.x - normal.x * ((trail.waveOffset + sub1[segments] * trail.waveAmplitude));
		values[off + 10] = initialdir.y - normal.y * ((trail.waveOffset + sub1[segments] * trail.waveAmplitude));
		
		values[off + 11] = 0;
		
		values[off + 12] = 1;
		values[off + 13] = 1;
		values[off + 14] = 1;
		values[off + 15] = 1;
		
		values[off + 16] = 1 * sub1[segments];
		values[off + 17] = 0;
	}
	
	/**
	 * render all trails
	 * @param cam current camera
	 * @param delta delta time
	 */
	public void render(Camera cam, float delta)
	{
		advance(delta);
		
		int n = trails.size;
		
		if(n == 0) return;
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Depth testing is off, so trails draw over the scene regardless of depth.
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
				
		// Each trail is drawn as its own triangle strip, two vertices per entry.
		renderer.begin(cam.combined, GL20.GL_TRIANGLE_STRIP);
		
		for (int i = 0; i < n; ++i) {
			Trail trail = trails.get(i);

			if (i > 0) {
				// draw the previous trail with its own texture before binding the next one
				renderer.end();
				renderer.begin(cam.combined, GL20.GL_TRIANGLE_STRIP);
			}
			trail.texture.bind();

			// The count comes from the buffer length, so it covers the full reused buffer.
			int vertices = trail.vertices.length / 18;
			
			for(int j = 0; j < vertices; j++) 
			{
				int off = j*18;
								
				renderer.color(trail.vertices[off + 3], trail.vertices[off + 4], trail.vertices[off + 5], trail.alpha);
				renderer.texCoord(trail.vertices[off + 7], trail.vertices[off + 8]);
				renderer.vertex(trail.vertices[off + 0], trail.vertices[off + 1], trail.vertices[off + 2]);
				renderer.color(trail.vertices[off + 12], trail.vertices[off + 13], trail.vertices[off + 14], trail.alpha);
				renderer.texCoord(trail.vertices[off + 16], trail.vertices[off + 17]);
				renderer.vertex(trail.vertices[off + 9], trail.vertices[off + 10], trail.vertices[off + 11]);
			}
		}
		
		renderer.end();				
	}
	
	/**
	 * add trail to be rendered.
	 * @param trail
	 */
	public void add(Trail trail) {
		// Identity check: adding the same Trail twice keeps one entry and builds its mesh once.
		if(!trails.contains(trail, true)) {
			trails.add(trail);
			rebuildMesh(trail);
		}
	}
}
