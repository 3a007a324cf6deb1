package com.tormeria.interimaires.app.missions.viewmodel
