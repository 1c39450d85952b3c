/*
 * Single-method callback interface that receives a VgtRepresenter argument.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;

interface VgtRepresenterListener
{
    void representerChanged(VgtRepresenter representer);
}
