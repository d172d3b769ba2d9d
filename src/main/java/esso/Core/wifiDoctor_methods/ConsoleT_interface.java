/*
 * Callbacks that worker tasks use to report back: continue at a step code, pass analysed packages,
 * restart or end fixing.
 */
package esso.Core.wifiDoctor_methods;

import esso.Core.wifiDoctor2.Traffic_Monitor.RunningTasks_Helper;

import java.util.List;

public interface ConsoleT_interface {
    void done(int Method);

    public void Analyzed(List<RunningTasks_Helper.PackageInfo> packages_list);

    public void ReFix();

    public void EndFix();
}
