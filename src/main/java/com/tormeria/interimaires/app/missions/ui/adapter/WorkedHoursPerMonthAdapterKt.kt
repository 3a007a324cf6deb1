package com.tormeria.interimaires.app.missions.ui.adapter
