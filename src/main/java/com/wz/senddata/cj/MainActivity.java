package com.wz.senddata.cj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.rexuetuoluo.R;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity
{

	private TextView resultView;
	private Button isOpne;
	private Button choujiang;
	private Button sendInfo;
	private Button code;
	
	private Handler hand = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			String result = (String) msg.obj;
			resultView.setText(result);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		resultView = (TextView) this.findViewById(R.id.resultView);

		isOpne = (Button) this.findViewById(R.id.isOpne);
		isOpne.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Manager.sendIsOpenRequest(MainActivity.this, "000000", new ResultInterface()
				{

					@Override
					public void result(String value)
					{
						Message msg = new Message();
						msg.obj = value;
						hand.sendMessage(msg);

					}
				});
			}
		});

		choujiang = (Button) this.findViewById(R.id.choujiang);
		choujiang.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Manager.sendLotteryRequest(MainActivity.this, "000000", new ResultInterface()
				{

					@Override
					public void result(String value)
					{
						Message msg = new Message();
						msg.obj = value;
						hand.sendMessage(msg);

					}
				});

			}
		});

		sendInfo = (Button) this.findViewById(R.id.sendInfo);
		sendInfo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Manager.sendContactInfoRequest(MainActivity.this, "000000", "", new ResultInterface()
				{

					@Override
					public void result(String value)
					{
						Message msg = new Message();
						msg.obj = value;
						hand.sendMessage(msg);

					}
				});
			}
		});

		code = (Button) this.findViewById(R.id.code);
		code.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Manager.sendRedeemcodeRequest(MainActivity.this, "", new ResultInterface()
				{

					@Override
					public void result(String value)
					{
						Message msg = new Message();
						msg.obj = value;
						hand.sendMessage(msg);
						
					}
				});
			}
		});

	}

}
