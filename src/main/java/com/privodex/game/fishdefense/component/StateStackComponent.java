/*
 * Keeps a stack of BaseStates in which only the top one ticks on each update. States are removed
 * by type in a deferred way: scheduleRemoval only marks them, and the next update runs onExit,
 * releases them and takes them off the stack before ticking the top.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.behavior.BaseState;
import com.privodex.game.fishdefense.behavior.State;
import com.privodex.game.fishdefense.system.StackFSMSystem;

import java.util.ArrayList;
import java.util.Stack;

public class StateStackComponent implements Component {

    /**
     * Created on the first scheduleRemoval, so it can still be null.
     */
    private ArrayList<BaseState> pendingRemoval;
    public Stack<BaseState> stack = new Stack<BaseState>();

    /**
     * Searches from the bottom of the stack, so if several states share a type, the oldest one is
     * returned.
     */
    public State findState(int type) {
        for (BaseState s : stack) {
            if (s.getStateType() == type) {
                return s;
            }
        }
        return null;
    }

    /**
     * Releases the popped state without calling onExit. An empty stack throws EmptyStackException.
     */
    public BaseState pop() {
        BaseState present = stack.pop();
        present.release();
        return present;
    }

    /**
     * Removals come first, so a state that was marked does not tick again. With a stack of A and B
     * and B marked, B gets onExit and is released and removed, and then A ticks.
     */
    public void update(com.ecs.Engine des, StackFSMSystem stackFSMSystem, com.ecs.Entity entity, float deltaTime) {
        if (pendingRemoval != null && pendingRemoval.size() > 0) {
            for (int i = 0, count = pendingRemoval.size(); i < count; i++) {
                BaseState baseState = pendingRemoval.get(i);
                baseState.onExit(des, stackFSMSystem, entity, deltaTime);
                baseState.release();
            }
            // removeAll removes every stack entry equal to a marked state.
            stack.removeAll(pendingRemoval);
            pendingRemoval.clear();
        }
        if (stack.size() > 0) {
            stack.peek().tick(des, stackFSMSystem, entity, deltaTime);
        }

    }

    public void push(BaseState state) {
        // The owner is set before the state goes on the stack.
        state.setOwner(this);
        stack.push(state);
    }

    public boolean hasState(int type) {
        for (int i = 0, n = stack.size(); i < n; i++) {
            if (stack.get(i).getStateType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks only the lowest state of that type; a state already marked is not added twice, and a
     * type that is absent does nothing.
     */
    public void scheduleRemoval(int type) {
        for (int i = 0, n = stack.size(); i < n; i++) {
            BaseState baseState = stack.get(i);
            if (baseState.getStateType() == type) {
                if (pendingRemoval == null) {
                    pendingRemoval = new ArrayList<BaseState>();
                }
                if (!pendingRemoval.contains(baseState)) {
                    pendingRemoval.add(baseState);
                }
                break;
            }
        }
    }

    public boolean contains(int type) { return hasState(type); }

    public boolean has(int type) { return hasState(type); }

    public State get(int type) { return findState(type); }

    public void setInitialState(BaseState state) { push(state); }

    public void remove(int type) { scheduleRemoval(type); }

    /**
     * Each state is released without onExit. Any pending removals are dropped as well.
     */
    @Override
    public void reset() {
        while (stack.size() > 0) {
            stack.pop().release();
        }
        stack.clear();
        if (pendingRemoval != null) {
            pendingRemoval.clear();
        }
    }

}
